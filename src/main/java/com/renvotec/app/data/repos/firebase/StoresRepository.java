/*
 * Gives the signed-in user's stores collection at data/<uid>/stores, calling ensureRoot before it
 * reads the user id.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.auth.CloudAuthManager;

public class StoresRepository extends CloudBaseFirestoreRepository {
    public StoresRepository(FirebaseFirestore db) {
        super(db);
    }

    public final CollectionReference getStoresCollection() {
        CloudBaseFirestoreRepository.ensureRoot();
        String uid = CloudAuthManager.getUserId();
        return db.collection("data").document(uid).collection("stores");
    }
}
