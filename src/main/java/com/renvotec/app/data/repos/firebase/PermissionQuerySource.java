/*
 * Starts one permissions query per subscription and hands its result to a handler that completes
 * the emitter; kind picks both the filter and the handler. Kind 0 fetches every permission of the
 * connection's owner and lets PermissionQueryHandler pick the one for value as e-mail in the
 * current store. Kind 1 lists permissions targeting value as e-mail, minus the user's own, and any
 * other kind counts permissions of value as profile id.
 */
package com.renvotec.app.data.repos.firebase;

import com.renvotec.app.data.managers.ConnectionManager;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

// Permission queries by owner, target e-mail or profile; kind selects the query.
public final class PermissionQuerySource implements SingleOnSubscribe {

    public final PermissionRepository repository;
    /**
     * Read as an e-mail for kinds 0 and 1 and as a profile id otherwise.
     */
    public final String value;
    public final int kind;

    public PermissionQuerySource(PermissionRepository repository, String value, int kind) {
        this.repository = repository;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (kind) {
            case 0:
                // Only the owner is filtered on the server; e-mail and store are matched on the
                // client after download.
                repository.getPermissionsCollection()
                        .whereEqualTo("ownerId", ConnectionManager.getConnection().userId)
                        .get()
                        .addOnSuccessListener(new PermissionQueryHandler(repository, value, emitter))
                        .addOnFailureListener(new app.listeners.ErrorForwardListener(emitter, 12));
                break;
            case 1:
                repository.getPermissionsCollection()
                        .whereEqualTo("targetEmail", value)
                        .get()
                        .addOnSuccessListener(new PermissionListHandler(repository, emitter, 0))
                        .addOnFailureListener(new app.listeners.ErrorForwardListener(emitter, 9));
                break;
            default:
                repository.getPermissionsCollection()
                        .whereEqualTo("profileId", value)
                        .get()
                        .addOnSuccessListener(new PermissionListHandler(repository, emitter, 3))
                        .addOnFailureListener(new app.listeners.ErrorForwardListener(emitter, 13));
                break;
        }
    }
}
