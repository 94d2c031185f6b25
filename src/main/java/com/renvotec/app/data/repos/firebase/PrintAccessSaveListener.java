/*
 * Looks up an existing print-access record and saves the given PrintAccess over it, or as a new
 * document if none matched. The query result comes in as a QuerySnapshot; the first match, if any,
 * decides the document id. The id and hasAccess flag are written into printAccess before the
 * write, and the write's outcome is reported through the shared emitter.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QuerySnapshot;
import com.renvotec.app.data.models.firebase.PrintAccess;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;

public final class PrintAccessSaveListener implements OnSuccessListener {
    public final PrintAccessRepository repository;
    public final SingleEmitter emitter;
    public final PrintAccess printAccess;
    public final boolean hasAccess;

    public PrintAccessSaveListener(PrintAccessRepository repository, SingleEmitter emitter, PrintAccess printAccess, boolean hasAccess) {
        this.repository = repository;
        this.emitter = emitter;
        this.printAccess = printAccess;
        this.hasAccess = hasAccess;
    }

    @Override
    public void onSuccess(Object o) {
        QuerySnapshot queryDocumentSnapshots = (QuerySnapshot) o;
        ArrayList<PrintAccess> access;
        DocumentReference docRef;
        if (queryDocumentSnapshots == null) {
            if (!emitter.isDisposed()) {
                emitter.onSuccess(Boolean.FALSE);
            }
        }
        access = CloudBaseFirestoreRepository.toObjects(queryDocumentSnapshots, PrintAccess.class);
        // Calling document() with no argument only makes a local reference with a generated id and
        // writes nothing, so it costs nothing when it is replaced below.
        docRef = repository.getAccessCollection().document();
        // When at least one record matched, the first match's id is reused, so the existing
        // document is overwritten instead of a second one being added.
        if (access.size() > 0) {
            docRef = repository.getAccessCollection().document(access.get(0).getId());
        }
        String docId = docRef.getId();
        // The id is copied into the object so the stored document carries its own id, whether it
        // was generated or reused.
        printAccess.setId(docId);
        printAccess.setHasAccess(hasAccess);
        docRef.set(printAccess)
                .addOnSuccessListener(new app.listeners.ResultSuccessListener(emitter, 8))
                .addOnFailureListener(new app.listeners.ErrorForwardListener(emitter, 22));
    }
}
