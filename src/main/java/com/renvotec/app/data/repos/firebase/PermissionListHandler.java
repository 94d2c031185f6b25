/*
 * Completes an RxJava Single from a permissions query, converting the snapshot with
 * CloudBaseFirestoreRepository.toObjects. Kind 0 drops permissions owned by the signed-in user,
 * kinds 1 and 2 emit the converted list in query order, and any other kind emits only the number
 * of matches. The emitter is cast on use, so its element type must match what the kind emits.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.models.firebase.Permission;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;

// Emits permissions of a query result: kind 0 without the current user's own ones,
// kinds 1 and 2 all of them, other kinds their count.
public final class PermissionListHandler implements OnSuccessListener {

    /**
     * Chosen by the sources in this package: 0 for the target-email query, 1 and 2 for the ordered
     * owner queries, 3 for the profile-id query.
     */
    public final int kind;
    public final PermissionRepository repository;
    public final SingleEmitter<?> emitter;

    public PermissionListHandler(PermissionRepository repository, SingleEmitter emitter, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.emitter = emitter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        switch (kind) {
            case 0: {
                repository.getClass();
                ArrayList<Permission> permissions = CloudBaseFirestoreRepository.toObjects((QuerySnapshot) result, Permission.class);
                ArrayList<Permission> filtered = new ArrayList<>();
                for (Permission p : permissions) {
                    // The signed-in user id is read again for each element. Example: three
                    // results, one of them owned by the user, emit a list of two.
                    if (!p.getOwnerId().equals(CloudAuthManager.getUserId())) {
                        filtered.add(p);
                    }
                }
                SingleEmitter<ArrayList<Permission>> emitter = (SingleEmitter<ArrayList<Permission>>) this.emitter;
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(filtered);
                }
                break;
            }
            case 1: {
                repository.getClass();
                ArrayList<Permission> permissions = CloudBaseFirestoreRepository.toObjects((QuerySnapshot) result, Permission.class);
                SingleEmitter<ArrayList<Permission>> emitter = (SingleEmitter<ArrayList<Permission>>) this.emitter;
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(permissions);
                }
                break;
            }
            case 2: {
                repository.getClass();
                ArrayList<Permission> permissions = CloudBaseFirestoreRepository.toObjects((QuerySnapshot) result, Permission.class);
                SingleEmitter<ArrayList<Permission>> emitter = (SingleEmitter<ArrayList<Permission>>) this.emitter;
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(permissions);
                }
                break;
            }
            default: {
                repository.getClass();
                SingleEmitter<Integer> emitter = (SingleEmitter<Integer>) this.emitter;
                if (!emitter.isDisposed()) {
                    // Counts by converting every document; a query with no matches emits 0.
                    emitter.onSuccess(CloudBaseFirestoreRepository.toObjects((QuerySnapshot) result, Permission.class).size());
                }
                break;
            }
        }
    }
}
