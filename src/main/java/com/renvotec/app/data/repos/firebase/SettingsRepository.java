/*
 * Keeps a Firestore listener registration, an Rx disposable and a subscription flag as public
 * mutable state that other code sets and reads. The class itself only passes the database to its
 * base.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import io.reactivex.disposables.Disposable;

public class SettingsRepository extends CloudBaseFirestoreRepository {
    public ListenerRegistration listener;
    public Disposable observer;
    public boolean isSubscribed;

    public SettingsRepository(FirebaseFirestore db) {
        super(db);
    }
}
