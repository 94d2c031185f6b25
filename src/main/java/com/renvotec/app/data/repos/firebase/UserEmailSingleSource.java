/*
 * Emits the result of a user lookup by email as a Single, in one of two modes chosen by classId.
 * Mode 0 calls the repository's blocking getUserByEmail and emits whether a user was found, or the
 * thrown error. Any other mode queries the users collection by email from the server. It hands
 * success and failure to listeners that hold the emitter.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.firebase.firestore.Source;
import com.renvotec.app.data.models.firebase.User;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class UserEmailSingleSource implements SingleOnSubscribe {
    // selects the lookup: 0 = local user check, otherwise server query by email
    public final int classId;
    public final UsersRepository repository;
    public final String email;

    public UserEmailSingleSource(UsersRepository usersRepository, String email, int classId) {
        this.classId = classId;
        this.repository = usersRepository;
        this.email = email;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.classId) {
            case 0:
                String userEmail = this.email;
                UsersRepository usersRepository = this.repository;
                try {
                    // Runs on the subscribing thread; a null result emits false rather than an
                    // error.
                    User userByEmail = usersRepository.getUserByEmail(userEmail);
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onSuccess(Boolean.valueOf(userByEmail != null));
                        break;
                    }
                } catch (Throwable th) {
                    // Catches Throwable so that even runtime errors reach the subscriber instead
                    // of escaping subscribe.
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(th);
                        break;
                    }
                }
                break;
            default:
                BaseFirestoreRepository baseFirestoreRepository = this.repository;
                CloudBaseFirestoreRepository.ensureRoot();
                // Source.SERVER bypasses the local cache, so the query fails when offline instead
                // of returning cached users. ensureRoot runs first so that app initialization has
                // happened.
                baseFirestoreRepository.db.collection("users").whereEqualTo("email", this.email).get(Source.SERVER).addOnSuccessListener(new app.listeners.ResultSuccessListener(singleEmitter, 16)).addOnFailureListener(new ErrorForwardingListener(singleEmitter, 10));
                break;
        }
    }
}
