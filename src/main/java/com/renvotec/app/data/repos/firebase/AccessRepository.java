/*
 * Holds a Firestore handle through its base class and adds nothing of its own.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.firebase.firestore.FirebaseFirestore;

public class AccessRepository extends CloudBaseFirestoreRepository {

    public AccessRepository(FirebaseFirestore db) {
        super(db);
    }
}
