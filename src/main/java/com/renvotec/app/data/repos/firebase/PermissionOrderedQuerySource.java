/*
 * Starts a Firestore query for permissions filtered by ownerId and ordered by targetEmail, then
 * lets PermissionListHandler emit the converted list in that order. Kind 0 filters by the user id
 * of the current connection, and any other kind by the signed-in user's id.
 */
package com.renvotec.app.data.repos.firebase;

import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.managers.ConnectionManager;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

// Permissions of an owner ordered by target e-mail: kind 0 for the connected owner, others for the signed-in user.
public final class PermissionOrderedQuerySource implements SingleOnSubscribe {

    public final PermissionRepository repository;
    public final int kind;

    public PermissionOrderedQuerySource(PermissionRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (kind) {
            case 0:
                // Firestore generally needs a composite index for an equality filter on one field
                // combined with ordering on another.
                repository.getPermissionsCollection()
                        .whereEqualTo("ownerId", ConnectionManager.getConnection().userId)
                        .orderBy("targetEmail")
                        .get()
                        .addOnSuccessListener(new PermissionListHandler(repository, emitter, 2))
                        .addOnFailureListener(new app.listeners.ErrorForwardListener(emitter, 11));
                break;
            default:
                repository.getPermissionsCollection()
                        .whereEqualTo("ownerId", CloudAuthManager.getUserId())
                        .orderBy("targetEmail")
                        .get()
                        .addOnSuccessListener(new PermissionListHandler(repository, emitter, 1))
                        .addOnFailureListener(new app.listeners.ErrorForwardListener(emitter, 10));
                break;
        }
    }
}
