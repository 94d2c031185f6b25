package com.renvotec.app.data.models;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Date;

/**
 * Saves a document together with its lines when subscribed and emits whether the save returned
 * true.
 */
public final class DocumentSaveTask implements SingleOnSubscribe {
    public final double amount;
    public final String comment;
    public final Date date;
    public final Document document;
    public final int documentId;
    public final int documentNumber;
    public final DocumentLines lines;
    public final int tovarType;

    /**
     * The lines are always a CloudDocumentLines, because the constructor only accepts that type,
     * so the cast in subscribe cannot fail.
     */
    public DocumentSaveTask(Document document, int tovarType, int documentId, Date date, int documentNumber, double amount, String comment, CloudDocumentLines lines) {
        this.document = document;
        this.tovarType = tovarType;
        this.documentId = documentId;
        this.date = date;
        this.documentNumber = documentNumber;
        this.amount = amount;
        this.comment = comment;
        this.lines = lines;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        int tovarType = this.tovarType;
        int documentId = this.documentId;
        Date date = this.date;
        int documentNumber = this.documentNumber;
        double amount = this.amount;
        String comment = this.comment;
        DocumentLines documentLines = this.lines;
        ArrayList arrayList = Document.documentCache;
        Document document = this.document;
        document.getClass();
        boolean saved = false;
        // A subscriber that is already disposed skips the save entirely.
        if (singleEmitter.isDisposed()) {
            return;
        }
        try {
            // The third argument is fixed at -1; the cloud save passes the document number in that
            // place instead.
            saved = document.saveWithLines(tovarType, documentId, -1, date, documentNumber, amount, comment, (CloudDocumentLines) documentLines);
        } catch (Exception e) {
            e.printStackTrace();
            if (!singleEmitter.isDisposed()) {
                singleEmitter.onError(e);
            }
        }
        singleEmitter.onSuccess(Boolean.valueOf(saved));
    }
}
