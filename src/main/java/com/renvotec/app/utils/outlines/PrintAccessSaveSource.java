/*
 * Starts a Firestore query when a Single is subscribed and hands the matching records to
 * PrintAccessSaveListener, which emits through the same emitter. Subscription returns at once, and
 * the result arrives later through the task callbacks. Only a failed query is reported here.
 */
package com.renvotec.app.utils.outlines;

import com.renvotec.app.data.models.firebase.PrintAccess;
import com.renvotec.app.data.repos.firebase.PrintAccessRepository;
import com.renvotec.app.data.repos.firebase.PrintAccessSaveListener;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Saves whether a profile may use a print form: the record of that profile and form is looked up
 * and then written by PrintAccessSaveListener.
 */
public final class PrintAccessSaveSource implements SingleOnSubscribe {
    public final PrintAccessRepository repository;
    public final PrintAccess printAccess;
    public final boolean hasAccess;

    public PrintAccessSaveSource(PrintAccessRepository repository, PrintAccess printAccess, boolean hasAccess) {
        this.repository = repository;
        this.printAccess = printAccess;
        this.hasAccess = hasAccess;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        // A record matches only when both its profile id and its form name equal those of
        // printAccess.
        repository.getAccessCollection()
                .whereEqualTo(PrintAccess.FIELD_PROFILE_ID, printAccess.getProfileId())
                .whereEqualTo(PrintAccess.FIELD_NAME, printAccess.getFormName())
                .get()
                .addOnSuccessListener(new PrintAccessSaveListener(repository, emitter, printAccess, hasAccess))
                .addOnFailureListener(e -> {
                    // A failed query ends the Single in onError unless the subscriber has already
                    // disposed.
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                });
    }
}
