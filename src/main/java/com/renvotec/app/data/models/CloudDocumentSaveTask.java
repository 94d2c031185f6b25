package com.renvotec.app.data.models;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Date;

/**
 * Saves a cloud document and its lines; tovar type is fixed at 3 and amount at zero for every
 * instance.
 */
public final class CloudDocumentSaveTask implements SingleOnSubscribe {
    public final double amount;
    public final String comment;
    public final Date date;
    public final Document document;
    public final int documentId;
    public final int documentNumber;
    public final DocumentLines lines;
    public final int status;
    public final int tovarType;

    public CloudDocumentSaveTask(CloudDocument cloudDocument, int documentId, int documentNumber, Date date, int status, String comment, CloudDocumentLines cloudDocumentLines) {
        this.document = cloudDocument;
        // Callers cannot choose the type; every cloud save passes 3.
        this.tovarType = 3;
        this.documentId = documentId;
        this.documentNumber = documentNumber;
        this.date = date;
        this.status = status;
        this.amount = 0.0d;
        this.comment = comment;
        this.lines = cloudDocumentLines;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        int tovarType = this.tovarType;
        int documentId = this.documentId;
        int documentNumber = this.documentNumber;
        Date date = this.date;
        int status = this.status;
        double amount = this.amount;
        String comment = this.comment;
        DocumentLines documentLines = this.lines;
        ArrayList arrayList = Document.documentCache;
        Document document = this.document;
        document.getClass();
        boolean saved = false;
        // Nothing is written if the subscriber was disposed before the save started.
        if (singleEmitter.isDisposed()) {
            return;
        }
        try {
            // Argument order differs from DocumentSaveTask: documentNumber goes third and status
            // fifth, where that task passes -1 and documentNumber.
            saved = document.saveWithLines(tovarType, documentId, documentNumber, date, status, amount, comment, (CloudDocumentLines) documentLines);
        } catch (Exception e) {
            e.printStackTrace();
            if (!singleEmitter.isDisposed()) {
                singleEmitter.onError(e);
            }
        }
        singleEmitter.onSuccess(Boolean.valueOf(saved));
    }
}
