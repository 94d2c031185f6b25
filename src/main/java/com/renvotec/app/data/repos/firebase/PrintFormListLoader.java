/*
 * Runs the repository's form listing when subscribed and reports the result, or the exception it
 * threw, through the Single emitter.
 */
package com.renvotec.app.data.repos.firebase;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

public final class PrintFormListLoader implements SingleOnSubscribe {
    public final PrintFormOnlineRepository repository;
    public final String ownerId;
    public final String searchText;
    public final int docType;
    public final boolean includeDeleted;

    public PrintFormListLoader(PrintFormOnlineRepository repository, String ownerId, String searchText, int docType, boolean includeDeleted) {
        this.repository = repository;
        this.ownerId = ownerId;
        this.searchText = searchText;
        this.docType = docType;
        this.includeDeleted = includeDeleted;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        ArrayList fileRefs;
        try {
            // listForms runs synchronously on whatever thread subscribes, so the scheduler chosen
            // by the caller decides where this work happens.
            fileRefs = this.repository.listForms(docType, ownerId, searchText, includeDeleted);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (!emitter.isDisposed()) {
                emitter.onError(ex);
            }
            // Returning here keeps onSuccess from running after onError has already ended the
            // Single.
            return;
        }

        // The disposed check drops the result when the subscriber has already cancelled.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(fileRefs);
        }
    }
}
