package com.renvotec.app.data.repos.firebase;

import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Adds only a constructor; all behaviour comes from CloudBaseFirestoreRepository.
 */
public class SubscriptionsRepository extends CloudBaseFirestoreRepository {

    public SubscriptionsRepository(FirebaseFirestore db) {
        super(db);
    }

}
