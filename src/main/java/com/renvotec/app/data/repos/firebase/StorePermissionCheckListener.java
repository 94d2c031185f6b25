/*
 * Answers through an RxJava Single whether a permission list holds an entry for the given owner
 * and store. On a match it saves that entry's sender email in the preferences_owner_email string
 * preference and then emits true. With no match it emits false and leaves the preference
 * unchanged. Failures are forwarded as errors, and nothing is signalled after disposal.
 */
package com.renvotec.app.data.repos.firebase;

import com.renvotec.app.data.callbacks.OnSuccessListener;
import com.renvotec.app.data.models.firebase.Permission;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import io.reactivex.SingleEmitter;

import java.io.Serializable;
import java.util.List;

class StorePermissionCheckListener implements OnSuccessListener {
    public final String ownerId;
    public final String storeId;
    public final SingleEmitter emitter;

    public StorePermissionCheckListener(String ownerId, String storeId, SingleEmitter emitter) {
        this.ownerId = ownerId;
        this.storeId = storeId;
        this.emitter = emitter;
    }

    @Override
    public final void onFailure(Exception e) {
        if (!emitter.isDisposed()) {
            emitter.onError(e);
        }
    }

    @Override
    public final void onSuccess(Serializable serializable) {
        // Unchecked cast; the payload must be a List of Permission, otherwise iteration throws
        // ClassCastException.
        List<Permission> permissions = (List<Permission>) serializable;
        boolean hasPermission = false;
        for (Permission permission : permissions) {
            String permissionOwnerId = permission.getOwnerId();
            // ownerId and storeId are dereferenced here, so both must be non-null; the first
            // matching entry wins.
            if (this.ownerId.equals(permissionOwnerId) && this.storeId.equals(permission.getStoreId())) {
                String senderEmail = permission.getSenderEmail();
                StringPreference.Builder builder = StringPreference.c("preferences_owner_email");
                builder.b(null);
                builder.a().e(senderEmail);
                hasPermission = true;
                break;
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onSuccess(hasPermission);
        }
    }
}
