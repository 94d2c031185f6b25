package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.managers.CloudDocAttachmentsHelper;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.mvp.views.CloudDocumentView;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class CloudDocumentPresenter extends BasePresenter<CloudDocumentView> {

    @Inject
    public CloudDocAttachmentsHelper attachmentsHelper;

    /**
     * It must be a CloudDocument when loadAttachments runs, or the cast throws.
     */
    public Document document;

    public CloudDocumentPresenter() {
        CloudStockApp.getInstance().createDocumentComponent().inject(this);
    }

    /**
     * The panel flag is true only when the document has at least one attachment.
     */
    public void loadAttachments() {
        getViewState().showAttachmentsDialogLoading(true);
        rxManager.subscribe(attachmentsHelper.getAttachmentsForDocument(((CloudDocument) document).cloudId),
                attachments -> getViewState().updateAttachmentPanel(document, !attachments.isEmpty()),
                throwable -> {},
                () -> getViewState().showAttachmentsDialogLoading(false));
    }

}
