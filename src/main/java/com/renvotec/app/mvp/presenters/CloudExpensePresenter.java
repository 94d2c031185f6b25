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
     * It starts as a CloudExpense so the cast in loadAttachments holds until the field is
     * replaced.
     */
    public Expense expense = new CloudExpense();

    public CloudExpensePresenter() {
        CloudStockApp.getInstance().createDocumentComponent().inject(this);
    }

    /**
     * The panel flag is true only when at least one attachment exists. The expense must stay a
     * CloudExpense.
     */
    public void loadAttachments() {
        getViewState().showProgress();
        rxManager.subscribe(attachmentsHelper.getAttachmentsForDocument(((CloudExpense) expense).cloudId),
                attachments -> getViewState().updateAttachmentPanel(expense, !attachments.isEmpty()),
                throwable -> {},
                () -> getViewState().hideProgress());
    }
}
