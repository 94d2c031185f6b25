/*
 * Base for Firestore repositories; it holds the shared public database handle that subclasses
 * assign.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Base firestore repository
 */
public class BaseFirestoreRepository {
    public FirebaseFirestore db;
}
