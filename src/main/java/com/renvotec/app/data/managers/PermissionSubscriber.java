/*
 * Loads the data for one Permission through two asynchronous repository calls wrapped as Rx
 * sources. The Completable side fetches the profile by the permission's profile id and passes it
 * to the manager, while the Single side fetches the access entries by the permission's storage id
 * and emits them. PermissionRequestHandler builds both from the same permission and subscribes to
 * the Single only after the Completable completes. Failures go through tryOnError, which does not
 * send the error to RxJava's global handler once the stream is disposed.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.data.callbacks.CallbackResult;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.PermissionAccess;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

public final class PermissionSubscriber implements SingleOnSubscribe<List<PermissionAccess>>, CompletableOnSubscribe {
    public final PermissionManager manager;
    public final Permission permission;

    public PermissionSubscriber(PermissionManager manager, Permission permission) {
        this.manager = manager;
        this.permission = permission;
    }

    /**
     * Completes only after the callback fires, so the profile is on the manager before the
     * dependent access query starts.
     */
    @Override
    public void subscribe(CompletableEmitter emitter) {
        PermissionManager manager = this.manager;
        String profileId = permission.getProfileId();
        manager.profileRepository.getProfile(profileId, new CallbackResult<Profile>() {
            @Override
            public void onFailure(Exception error) {
                // A failed read becomes a stream error, so the dependent access query is never
                // subscribed.
                emitter.tryOnError(error);
            }

            @Override
            public void onResult(Profile profile) {
                // A missing profile still completes, leaving the manager's profile as it was.
                if (profile != null) {
                    manager.onProfileLoaded(profile);
                }
                emitter.onComplete();
            }
        });
    }

    @Override
    public void subscribe(SingleEmitter<List<PermissionAccess>> emitter) {
        PermissionManager manager = this.manager;
        // The storage id, not the profile id, keys the access query.
        String storageId = permission.getStorageId();
        manager.permissionsAccessRepository.fetchAccessByPermission(storageId, new CallbackResult<List<PermissionAccess>>() {
            @Override
            public void onFailure(Exception error) {
                emitter.tryOnError(error);
            }

            @Override
            public void onResult(List<PermissionAccess> accesses) {
                // No entries gives an empty list, which the next step treats as having no
                // permissions.
                emitter.onSuccess(accesses);
            }
        });
    }
}
