/*
 * Completes an RxJava Single from a Firestore query result, with the branch fixed by the
 * constructor used. Kind 0 emits the first matching permission wrapped in Optional, an empty
 * Optional, or an error. Kind 1 emits the profile list, with the admin profile put at its head
 * when includeDefault is set. Both branches check disposal before emitting.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.Optional;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;

// Kind 0 emits the first permission as Optional (or fails when one is required),
// kind 1 emits the profiles, optionally headed by the admin profile.
public final class OptionalResultHandler implements OnSuccessListener {

    /**
     * Set only by the constructors: 0 by the permission form, 1 by the profile form.
     */
    public final int kind;
    public final CloudBaseFirestoreRepository repository;
    public final SingleEmitter<?> emitter;
    /**
     * Has different effects per kind. For permissions, true turns an empty result into an error;
     * for profiles, true prepends the admin profile.
     */
    public final boolean includeDefault;

    public OptionalResultHandler(PermissionRepository repository, SingleEmitter<Optional<Permission>> emitter, boolean includeDefault) {
        this.kind = 0;
        this.repository = repository;
        this.emitter = emitter;
        this.includeDefault = includeDefault;
    }

    public OptionalResultHandler(ProfileRepository repository, boolean includeDefault, SingleEmitter<ArrayList<Profile>> emitter) {
        this.kind = 1;
        this.repository = repository;
        this.includeDefault = includeDefault;
        this.emitter = emitter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        switch (kind) {
            case 0: {
                ((PermissionRepository) repository).getClass();
                SingleEmitter<Optional<Permission>> emitter = (SingleEmitter<Optional<Permission>>) this.emitter;
                QuerySnapshot qs = (QuerySnapshot) result;
                if (!emitter.isDisposed()) {
                    ArrayList<Permission> permissions = CloudBaseFirestoreRepository.toObjects(qs, Permission.class);
                    // Example: one or more matches emit the first in query order. No match with
                    // includeDefault false emits an Optional holding null, and no match with
                    // includeDefault true fails with the permission-not-found message.
                    if (permissions.size() > 0) {
                        emitter.onSuccess(new Optional<>(permissions.get(0)));
                    } else if (!includeDefault) {
                        emitter.onSuccess(new Optional<>(null));
                    } else {
                        emitter.onError(new Throwable(ResUtils.getString(R.string.permission_not_found)));
                    }
                }
                break;
            }
            default: {
                ((ProfileRepository) repository).getClass();
                SingleEmitter<ArrayList<Profile>> emitter = (SingleEmitter<ArrayList<Profile>>) this.emitter;
                QuerySnapshot qs = (QuerySnapshot) result;
                ArrayList<Profile> profiles = CloudBaseFirestoreRepository.toObjects(qs, Profile.class);
                if (includeDefault) {
                    // Inserted at index 0 after conversion, so the admin precedes the queried
                    // profiles and the list has at least one entry in this mode.
                    profiles.add(0, Profile.getAdmin());
                }
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(profiles);
                }
                break;
            }
        }
    }
}
