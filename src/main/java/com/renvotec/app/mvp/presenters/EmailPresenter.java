/*
 * Composes a support email by filling the injected EmailHelper's fields and then calling its
 * sendEmail with the given activity.
 */
package com.renvotec.app.mvp.presenters;

import android.app.Activity;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.billing.domain.usecase.GetBasicSupportInfoUseCase;
import com.renvotec.app.mvp.views.BaseView;
import com.renvotec.app.system.EmailHelper;
import com.renvotec.app.utils.CommonUtils;

import javax.inject.Inject;

public class EmailPresenter extends BasePresenter<BaseView> {
    @Inject
    public GetBasicSupportInfoUseCase getBasicSupportInfoUseCase;
    @Inject
    public EmailHelper emailHelper;

    public EmailPresenter() {
        StockApp.getInstance().getAppComponent().injectEmailPresenter(this);
    }

    public final void sendEmail(Activity activity, String subjectPart, String appVersionMessage) {
        // Support info and the caller's version text are joined directly, with no separator.
        String message = getBasicSupportInfoUseCase.invoke() + appVersionMessage;
        String subject = CommonUtils.getAppNameWithVersion() + " - " + subjectPart;
        // Attachments left in the helper from earlier use are cleared so they are not sent with
        // this message.
        emailHelper.attachments.clear();
        emailHelper.subject = subject;
        emailHelper.text = message;

        emailHelper.address = "support@mail.example";
        emailHelper.sendEmail(activity);
    }
}
