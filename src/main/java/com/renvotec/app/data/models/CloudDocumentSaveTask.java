/*
 * Runs a document save as the body of an RxJava Single: the constructor captures a cloud document,
 * source and destination store ids, date, contrasId, comment and lines, and subscribe hands them
 * all to Document.saveWithLines in one call, emitting its boolean result.
 */
package com.renvotec.app.data.models;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Date;

/**
 * Saves a cloud document and its lines; document type is fixed at 3 and discount at zero for
 * every instance.
 */
public final class CloudDocumentSaveTask implements SingleOnSubscribe {
    public final double discount;
    public final String comment;
    public final Date date;
    public final Document document;
    public final int storeId;
    public final int destStoreId;
    public final DocumentLines lines;
    public final int contrasId;
    public final int docType;

    /**
     * The lines arrive as CloudDocumentLines but are held as DocumentLines; the cast back in
     * subscribe holds only because this constructor accepts nothing else.
     */
    public CloudDocumentSaveTask(CloudDocument cloudDocument, int storeId, int destStoreId, Date date, int contrasId, String comment, CloudDocumentLines cloudDocumentLines) {
        this.document = cloudDocument;
        this.docType = 3;
        this.storeId = storeId;
        this.destStoreId = destStoreId;
        this.date = date;
        this.contrasId = contrasId;
        this.discount = 0.0d;
        this.comment = comment;
        this.lines = cloudDocumentLines;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        int docType = this.docType;
        int storeId = this.storeId;
        int destStoreId = this.destStoreId;
        Date date = this.date;
        int contrasId = this.contrasId;
        double discount = this.discount;
        String comment = this.comment;
        DocumentLines documentLines = this.lines;
        ArrayList arrayList = Document.documentCache;
        Document document = this.document;
        document.getClass();
        boolean saved = false;
        // A subscriber that has disposed before subscribe runs causes a return before
        // saveWithLines, so nothing is written and nothing is emitted.
        if (singleEmitter.isDisposed()) {
            return;
        }
        try {
            // Argument order differs from DocumentSaveTask: destStoreId goes third, where that task
            // passes -1.
            saved = document.saveWithLines(docType, storeId, destStoreId, date, contrasId, discount, comment, (CloudDocumentLines) documentLines);
        } catch (Exception e) {
            // The stack trace is printed whether or not the subscriber is still there to receive
            // the error.
            e.printStackTrace();
            if (!singleEmitter.isDisposed()) {
                singleEmitter.onError(e);
            }
        }
        singleEmitter.onSuccess(Boolean.valueOf(saved));
    }
}
