/*
 * Looks up profiles in the current store's Firestore "profiles" collection and reports them
 * through a CallbackResult. One id is answered locally, and every other id is queried
 * asynchronously.
 */
package com.renvotec.app.data.repos.firebase;

import callbacklisteners.CallbackFailureListener;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.renvotec.app.data.callbacks.CallbackResult;
import com.renvotec.app.data.models.firebase.Profile;

public class ProfileRepository extends CloudBaseFirestoreRepository{

    public ProfileRepository(FirebaseFirestore db) {
        super(db);
    }

    public final void getProfile(String profileId, CallbackResult<Profile> callback) {
        // "admin" is answered synchronously with a built-in profile and never reaches Firestore. A
        // null profileId throws NullPointerException here.
        if (profileId.equals("admin")) {
            callback.onResult(Profile.getAdmin());
            return;
        }
        // Matches on the stored "id" field, not the document id. Outcomes go to the success
        // handler or straight to the callback's failure path.
        Query query = getProfilesCollection().whereEqualTo("id", profileId);
        query.get()
                .addOnSuccessListener(new FirestoreSuccessHandler(this, callback, false, 5))
                .addOnFailureListener(new CallbackFailureListener(callback, 6));
    }

    public final CollectionReference getProfilesCollection() {
        return getStoreDocument(db).collection("profiles");
    }
}
