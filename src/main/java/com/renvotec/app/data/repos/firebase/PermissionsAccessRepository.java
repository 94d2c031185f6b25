/*
 * Queries the current store's permissions_access collection for the entries of one permission and
 * reports them through a callback, without blocking.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.renvotec.app.data.callbacks.CallbackResult;
import com.renvotec.app.data.models.firebase.PermissionAccess;

import java.util.List;

import callbacklisteners.CallbackFailureListener;

public class PermissionsAccessRepository extends CloudBaseFirestoreRepository {

    public PermissionsAccessRepository(FirebaseFirestore db) {
        super(db);
    }

    /**
     * Returns immediately. The store path comes from the connection current at call time. The
     * snapshot goes to FirestoreSuccessHandler and a failure to CallbackFailureListener, and both
     * are given the same callback.
     */
    public final void fetchAccessByPermission(String permissionId, final CallbackResult<List<PermissionAccess>> callback) {
        DocumentReference rootDocument = getStoreDocument(db);
        CollectionReference permissionsAccess = rootDocument.collection("permissions_access");
        Query query = permissionsAccess
                .whereEqualTo("permissionId", permissionId);
        query.get()
                .addOnSuccessListener(new FirestoreSuccessHandler(this, callback, false, 2))
                .addOnFailureListener(new CallbackFailureListener(callback, 6));
    }
}
