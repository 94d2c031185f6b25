/*
 * Loads the attachments of a cloud expense for its view. loadAttachments shows progress, then
 * subscribes through rxManager to the helper's request for the expense's cloud id.
 * CloudExpenseHandler in mode 2 receives the result and in mode 1 receives the error.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.managers.CloudExpenseAttachmentsHelper;
import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.mvp.views.CloudExpenseView;

import javax.inject.Inject;

public class CloudExpensePresenter extends BasePresenter<CloudExpenseView> {

    @Inject
    public CloudExpenseAttachmentsHelper attachmentsHelper;

    /**
     * The field starts as an empty CloudExpense, so the cast in loadAttachments succeeds until
     * another expense is assigned.
     */
    public Expense expense = new CloudExpense();

    public CloudExpensePresenter() {
        CloudStockApp.getCloudInstance().createDocumentComponent().injectCloudExpensePresenter(this);
    }

    /**
     * The expense's attachment list goes to the view. The expense must stay a CloudExpense.
     */
    public void loadAttachments() {
        getViewState().showProgress();
        rxManager.subscribeSingleWithErrorHandler(attachmentsHelper.loadAttachments(((CloudExpense) expense).cloudId),
                new CloudExpenseHandler(this, 2),
                new CloudExpenseHandler(this, 1));
    }
}
