/*
 * Saves a document and its lines as the body of a Single and emits whether the save succeeded.
 * Unlike the cloud variant, the caller chooses document type and discount, and there is no
 * destination store. The lines field is typed DocumentLines but is set only from a
 * CloudDocumentLines, so the cast before the save holds.
 */
package com.renvotec.app.data.models;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Date;

public final class DocumentSaveTask implements SingleOnSubscribe {
    public final double discount;
    public final String comment;
    public final Date date;
    public final Document document;
    public final int storeId;
    public final int contrasId;
    public final DocumentLines lines;
    public final int docType;

    public DocumentSaveTask(Document document, int docType, int storeId, Date date, int contrasId, double discount, String comment, CloudDocumentLines lines) {
        this.document = document;
        this.docType = docType;
        this.storeId = storeId;
        this.date = date;
        this.contrasId = contrasId;
        this.discount = discount;
        this.comment = comment;
        this.lines = lines;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        int docType = this.docType;
        int storeId = this.storeId;
        Date date = this.date;
        int contrasId = this.contrasId;
        double discount = this.discount;
        String comment = this.comment;
        DocumentLines documentLines = this.lines;
        ArrayList arrayList = Document.documentCache;
        Document document = this.document;
        document.getClass();
        boolean saved = false;
        // A disposed subscriber returns before saveWithLines, so no save is attempted.
        if (singleEmitter.isDisposed()) {
            return;
        }
        try {
            // The third argument is fixed at -1; the cloud save passes the destination store in
            // that place instead.
            saved = document.saveWithLines(docType, storeId, -1, date, contrasId, discount, comment, (CloudDocumentLines) documentLines);
        } catch (Exception e) {
            // The stack trace is printed even when the subscriber has already gone away and gets
            // no error.
            e.printStackTrace();
            if (!singleEmitter.isDisposed()) {
                singleEmitter.onError(e);
            }
        }
        singleEmitter.onSuccess(Boolean.valueOf(saved));
    }
}
