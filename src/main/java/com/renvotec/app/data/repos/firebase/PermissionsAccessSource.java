/*
 * Feeds an RxJava Single with permission access entries. Kind 0 passes storeCloudId to the
 * repository's fetchAccessByPermission with a callback that completes the emitter. Any other kind
 * queries the permissions_access collection under the store document for entries whose
 * storeCloudId matches.
 */
package com.renvotec.app.data.repos.firebase;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

// Kind 0 fetches through the repository callback, other kinds query access entries by store cloud id.
public final class PermissionsAccessSource implements SingleOnSubscribe {

    public final PermissionsAccessRepository repository;
    public final String storeCloudId;
    public final int kind;

    public PermissionsAccessSource(PermissionsAccessRepository repository, String storeCloudId, int kind) {
        this.repository = repository;
        this.storeCloudId = storeCloudId;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        if (kind == 0) {
            // Throws NullPointerException on a null repository before the fetch starts.
            repository.getClass();
            PermissionsAccessEmitterCallback listener = new PermissionsAccessEmitterCallback(emitter);
            repository.fetchAccessByPermission(storeCloudId, listener);
        } else {
            // This is the same collection PermissionSingleSource kind 1 searches when gathering
            // entries for a deleted permission.
            CloudBaseFirestoreRepository.getStoreDocument(repository.db).collection("permissions_access")
                    .whereEqualTo("storeCloudId", storeCloudId)
                    .get()
                    .addOnSuccessListener(new app.listeners.ResultSuccessListener(emitter, 5))
                    .addOnFailureListener(new app.listeners.ErrorForwardListener(emitter, 18));
        }
    }
}
