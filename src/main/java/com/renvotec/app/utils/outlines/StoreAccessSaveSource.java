package com.renvotec.app.utils.outlines;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QuerySnapshot;
import com.renvotec.app.data.models.firebase.PermissionAccess;
import com.renvotec.app.data.repos.firebase.CloudBaseFirestoreRepository;
import com.renvotec.app.data.repos.firebase.PermissionsAccessRepository;

import java.util.ArrayList;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Saves whether a permission may use a store. The record of that permission and store is reused
 * when it exists, otherwise a new one is created, so a store never gets two records. Emits true
 * once written.
 */
public final class StoreAccessSaveSource implements SingleOnSubscribe {
    public final PermissionsAccessRepository repository;
    public final PermissionAccess access;
    public final boolean hasAccess;

    public StoreAccessSaveSource(PermissionsAccessRepository repository, PermissionAccess access, boolean hasAccess) {
        this.repository = repository;
        this.access = access;
        this.hasAccess = hasAccess;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        CollectionReference collection = CloudBaseFirestoreRepository.getStoreDocument(repository.db).collection("permissions_access");
        collection.whereEqualTo(PermissionAccess.FIELD_PERMISSION_ID, access.getPermissionId())
                .whereEqualTo(PermissionAccess.FIELD_STORE_CLOUD_ID, access.getStoreCloudId())
                .get()
                .addOnSuccessListener(snapshot -> save(collection, snapshot, emitter))
                .addOnFailureListener(e -> {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                });
    }

    private void save(CollectionReference collection, QuerySnapshot snapshot, SingleEmitter emitter) {
        ArrayList<PermissionAccess> found = CloudBaseFirestoreRepository.toObjects(snapshot, PermissionAccess.class);
        DocumentReference docRef = found.size() > 0 ? collection.document(found.get(0).getId()) : collection.document();
        // The document id is written into the record, so the stored fields carry their own id.
        access.setId(docRef.getId());
        access.setHasAccess(hasAccess);
        docRef.set(access)
                .addOnSuccessListener(unused -> {
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(Boolean.TRUE);
                    }
                })
                .addOnFailureListener(e -> {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                });
    }
}
