/*
 * Gives access to the top-level permissions collection, running ensureRoot first so app
 * initialization is done.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

public class PermissionRepository extends CloudBaseFirestoreRepository {

    /**
     * Not scoped to any user or store, unlike the paths built from getStoreDocument.
     */
    public final CollectionReference getPermissionsCollection() {
        ensureRoot();
        return db.collection("permissions");
    }

    public PermissionRepository(FirebaseFirestore db) {
        super(db);
    }
}
