/*
 * Checks a permissions query result against the e-mail given at construction, with the branch
 * fixed by the constructor used. Kind 0 emits true as soon as one permission's target e-mail
 * equals it exactly, otherwise false. Kind 1 emits the first permission whose trimmed target
 * e-mail matches the trimmed e-mail and whose store id equals the current connection's, or else
 * fails with the permission-not-found message.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.renvotec.app.R;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;

// Looks for a permission of the given e-mail: kind 0 emits whether one exists,
// kind 1 emits the one for the current store or fails.
public final class PermissionQueryHandler implements OnSuccessListener {

    /**
     * 0 from the Boolean-emitter constructor, 1 from the Permission-emitter constructor; the two
     * differ only in argument order and emitter type.
     */
    public final int kind;
    public final PermissionRepository repository;
    public final SingleEmitter<?> emitter;
    public final String email;

    public PermissionQueryHandler(PermissionRepository repository, SingleEmitter<Boolean> emitter, String email) {
        this.kind = 0;
        this.repository = repository;
        this.emitter = emitter;
        this.email = email;
    }

    public PermissionQueryHandler(PermissionRepository repository, String email, SingleEmitter<Permission> emitter) {
        this.kind = 1;
        this.repository = repository;
        this.email = email;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 0: {
                repository.getClass();
                SingleEmitter<Boolean> emitter = (SingleEmitter<Boolean>) this.emitter;
                QuerySnapshot qs = (QuerySnapshot) result;
                if (!emitter.isDisposed()) {
                    ArrayList<Permission> permissions = CloudBaseFirestoreRepository.toObjects(qs, Permission.class);
                    boolean hasPermission = false;
                    for (Permission p : permissions) {
                        // Exact, case-sensitive comparison without trimming, unlike kind 1.
                        if (p.getTargetEmail().equals(email)) {
                            hasPermission = true;
                            break;
                        }
                    }
                    emitter.onSuccess(hasPermission);
                }
                break;
            }
            default: {
                repository.getClass();
                SingleEmitter<Permission> emitter = (SingleEmitter<Permission>) this.emitter;
                QuerySnapshot qs = (QuerySnapshot) result;
                ArrayList<Permission> permissions = CloudBaseFirestoreRepository.toObjects(qs, Permission.class);
                if (!permissions.isEmpty()) {
                    for (Permission p : permissions) {
                        boolean sameEmail = p.getTargetEmail().trim().equals(email.trim());
                        // The store id is read from the current connection at check time, not when
                        // the query was started.
                        boolean sameStore = p.getStoreId().equals(ConnectionManager.getConnection().storeId);
                        if (sameEmail && sameStore) {
                            emitter.onSuccess(p);
                            return;
                        }
                    }
                }
                // Reached both for an empty result and when no entry matches both e-mail and
                // store.
                emitter.onError(new RuntimeException(ResUtils.getString(R.string.permission_not_found)));
                break;
            }
        }
    }
}
