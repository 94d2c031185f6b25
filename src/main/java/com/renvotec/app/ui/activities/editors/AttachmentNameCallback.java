/*
 * Turns the outcome of an attachment rename prompt into presenter work for DocumentActivity.
 * onStringResult receives the new name, shows progress, builds a rename Completable from the
 * stored old name, the new name and the document id, and subscribes it through the presenter's
 * rxManager. onComplete reopens the attachment under the name this callback was created with.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.managers.attachments.AttachmentsHelper;
import com.renvotec.app.mvp.presenters.DocumentHandler;
import com.renvotec.app.mvp.presenters.DocumentPresenter;
import com.renvotec.app.mvp.presenters.DocumentPresenterAction;

import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableCreate;

public final class AttachmentNameCallback implements StringResultCallback, BaseCallback {
    public final DocumentActivity activity;
    public final String attachmentName;

    public AttachmentNameCallback(DocumentActivity documentActivity, String attachmentName) {
        this.activity = documentActivity;
        this.attachmentName = attachmentName;
    }

    @Override
    public final void onStringResult(String newName) {
        DocumentPresenter documentPresenter = this.activity.documentPresenter;
        documentPresenter.getViewState().showProgress();
        AttachmentsHelper attachmentsHelper = documentPresenter.docAttachmentsHelper;
        // The numeric docId is passed to the helper as text through String.valueOf, for example 42
        // becomes "42".
        CompletableCreate renameAttachment = attachmentsHelper.renameAttachment(this.attachmentName, newName, String.valueOf(documentPresenter.document.docId));
        DocumentPresenterAction documentPresenterAction = new DocumentPresenterAction(documentPresenter, 2);
        // The second action slot gets Functions.EMPTY_ACTION, which does nothing; only the first
        // action and the error handler react.
        Action action = Functions.EMPTY_ACTION;
        DocumentHandler onError = new DocumentHandler(documentPresenter, 28);
        documentPresenter.rxManager.subscribeCompletableWithHandlers(renameAttachment, documentPresenterAction, action, onError);
    }

    @Override
    public final void onComplete() {
        this.activity.openAttachment(this.attachmentName, true);
    }
}
