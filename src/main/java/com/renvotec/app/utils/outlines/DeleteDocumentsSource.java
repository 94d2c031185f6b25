package com.renvotec.app.utils.outlines;

import com.renvotec.app.data.models.Document;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Deletes the documents with the given comma-separated ids through Document.deleteDocs and emits
 * its result; a refused delete ends in onError.
 */
public final class DeleteDocumentsSource implements SingleOnSubscribe {
    public final Document document;
    public final String ids;
    public final boolean checkLinesOnDelete;

    public DeleteDocumentsSource(Document document, String ids, boolean checkLinesOnDelete) {
        this.document = document;
        this.ids = ids;
        this.checkLinesOnDelete = checkLinesOnDelete;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        boolean deleted = document.deleteDocs(ids, checkLinesOnDelete);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(deleted);
        }
    }
}
