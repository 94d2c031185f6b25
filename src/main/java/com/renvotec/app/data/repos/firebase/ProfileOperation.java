/*
 * Runs one Firestore action on the profiles collection, chosen by operation, and reports its
 * result through the emitter. Operations 0 and 3 or more are queries whose snapshots go to
 * ProfileCheckListener: 0 checks the name and any other value checks by id. Operation 1 deletes
 * the profile's document and 2 saves it. Failures go to an error-forwarding listener.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.renvotec.app.data.models.firebase.Profile;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class ProfileOperation implements SingleOnSubscribe {
    public final int operation;
    public final ProfileRepository repository;
    public final Profile profile;

    public ProfileOperation(ProfileRepository repository, Profile profile, int operation) {
        this.operation = operation;
        this.repository = repository;
        this.profile = profile;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        DocumentReference docRef;
        switch (operation) {
            case 0: {
                CollectionReference collection = repository.getProfilesCollection();
                // The query matches the name exactly, and the listener in mode 1 then decides
                // whether the match is a clash or the profile itself.
                collection.whereEqualTo("name", profile.getName())
                        .get()
                        .addOnSuccessListener(new ProfileCheckListener(repository, emitter, profile, 1))
                        .addOnFailureListener(new ErrorForwardingListener(emitter, 2));
                break;
            }
            case 1: {
                CollectionReference collection = repository.getProfilesCollection();
                // Deleting uses the profile's id as the document key, so the id must be set. A
                // Firestore delete of a document that does not exist still succeeds.
                collection.document(profile.getId())
                        .delete()
                        .addOnSuccessListener(new app.listeners.ResultSuccessListener(emitter, 10))
                        .addOnFailureListener(new ErrorForwardingListener(emitter, 0));
                break;
            }
            case 2: {
                CollectionReference collection = repository.getProfilesCollection();
                // This only makes a local reference with a generated id. For a new profile that id
                // is written into the profile before set(), so the stored document contains its
                // own id.
                docRef = collection.document();
                if (profile.isNewModel()) {
                    profile.setId(docRef.getId());
                } else {
                    // An existing profile overwrites the document at its current id, replacing all
                    // of its fields.
                    docRef = collection.document(profile.getId());
                }
                docRef.set(profile)
                        .addOnSuccessListener(new app.listeners.ResultSuccessListener(emitter, 11))
                        .addOnFailureListener(new ErrorForwardingListener(emitter, 1));
                break;
            }
            default: {
                CollectionReference collection = repository.getProfilesCollection();
                // This matches the "id" field stored inside the documents, not the document key.
                // The two agree because the save above writes the key into the profile.
                collection.whereEqualTo("id", profile.getId())
                        .get()
                        .addOnSuccessListener(new ProfileCheckListener(repository, emitter, profile, 0))
                        .addOnFailureListener(new app.listeners.ErrorForwardListener(emitter, 28));
                break;
            }
        }
    }
}
