/*
 * Loads the attachments of a cloud document for its view. loadAttachments turns on the dialog's
 * loading state, then subscribes through rxManager to the helper's request for the document's
 * cloud id. CloudDocumentConsumer in mode 0 receives the result and in mode 1 receives the error.
 */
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
     * The caller sets this before loadAttachments. If it is null, the field access after the cast
     * throws a NullPointerException.
     */
    public Document document;

    public CloudDocumentPresenter() {
        CloudStockApp.getCloudInstance().createDocumentComponent().injectCloudDocumentPresenter(this);
    }

    /**
     * The document's attachment list goes to the view; the document must be a CloudDocument.
     */
    public void loadAttachments() {
        getViewState().showAttachmentsDialogLoading(true);
        rxManager.subscribeSingleWithErrorHandler(attachmentsHelper.loadAttachments(((CloudDocument) document).cloudId),
                new CloudDocumentConsumer(this, 0),
                new CloudDocumentConsumer(this, 1));
    }

}
