/*
 * Starts one lookup or write for the given permission per subscription, all keyed by its storage
 * id. Kind 0 queries by the storageId field. Kind 1 queues the permission document's delete in a
 * batch, loads the permissions_access entries that refer to it, and hands the batch and emitter to
 * the success listener. Any other kind writes the permission as the document with that id. The
 * emitter is completed by the listeners, not here.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.WriteBatch;
import com.renvotec.app.data.models.firebase.Permission;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

// Single sources for one permission: lookup by storage id, delete, or save; kind selects the operation.
public final class PermissionSingleSource implements SingleOnSubscribe {

    public final PermissionRepository repository;
    public final Permission permission;
    public final int kind;

    public PermissionSingleSource(PermissionRepository repository, Permission permission, int kind) {
        this.repository = repository;
        this.permission = permission;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (kind) {
            case 0:
                // The storage id serves both as a field value and as the document id; this branch
                // filters on the field.
                repository.getPermissionsCollection()
                        .whereEqualTo("storageId", permission.getStorageId())
                        .get()
                        .addOnSuccessListener(new com.google.firebase.remoteconfig.internal.rollouts.CloudSuccessDispatcher(repository, emitter, permission, 3))
                        .addOnFailureListener(new app.listeners.ErrorForwardListener(emitter, 6));
                break;
            case 1:
                WriteBatch deleteBatch = repository.db.batch();
                DocumentReference docRef = repository.getPermissionsCollection()
                        .document(permission.getStorageId());
                // Only queued in the batch, not yet committed; the batch is passed on to the
                // success listener below.
                deleteBatch.delete(docRef);

                // Access entries are looked up under the store document of the repository's
                // database, filtered by this permission's storage id.
                CloudBaseFirestoreRepository.getStoreDocument(repository.db).collection("permissions_access")
                        .whereEqualTo("permissionId", permission.getStorageId())
                        .get()
                        .addOnSuccessListener(new com.google.firebase.remoteconfig.internal.rollouts.CloudSuccessDispatcher(repository, deleteBatch, emitter, 2))
                        .addOnFailureListener(new app.listeners.ErrorForwardListener(emitter, 14));
                break;
            default: // writes the permission document
                DocumentReference docRef2 = repository.getPermissionsCollection()
                        .document(permission.getStorageId());
                // set replaces any existing document with this id, so saving the same permission
                // twice leaves one document.
                docRef2.set(permission)
                        .addOnSuccessListener(new app.listeners.ResultSuccessListener(emitter, 2))
                        .addOnFailureListener(new app.listeners.ErrorForwardListener(emitter, 7));
                break;
        }
    }
}
