package com.renvotec.app.data.managers;

import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.models.firebase.Permission;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

/**
 * Type 10: takes the permissions the connected database's owner has given, keeps them for user
 * names, and for the signed-in user's own one loads profile and store accesses (emitting whether
 * a local store is accessible). Without a permission of the user's there, emits true.
 */
public final class ManagerTask implements SingleOnSubscribe<Boolean> {
    public final int type;
    public final PermissionManager manager;
    public final List<Permission> permissions;

    public ManagerTask(int type, PermissionManager manager, List<Permission> permissions) {
        this.type = type;
        this.manager = manager;
        this.permissions = permissions;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        try {
            manager.users = permissions;
            String email = CloudAuthManager.getUserEmail();
            String storeId = ConnectionManager.getStoreId();
            Permission own = null;
            for (Permission permission : permissions) {
                if (email != null && email.equalsIgnoreCase(permission.getTargetEmail())
                        && storeId.equals(permission.getStoreId())) {
                    own = permission;
                    break;
                }
            }
            if (own == null) {
                emitter.onSuccess(Boolean.TRUE);
                return;
            }
            Single<List> accesses = (Single<List>) new PermissionRequestHandler(manager, 1).apply(own);
            accesses.flatMap(list -> (Single<Boolean>) new PermissionRequestHandler(manager, 2).apply(list))
                    .subscribe(emitter::onSuccess, emitter::tryOnError);
        } catch (Exception e) {
            emitter.tryOnError(e);
        }
    }
}
