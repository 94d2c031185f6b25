package com.renvotec.app.data.managers;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.renvotec.app.data.models.firebase.CloudProfile;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.PermissionAccess;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The Completable side loads the permission's profile, and the Single side loads its access
 * entries. Each listener callback ends its stream exactly once.
 */
public final class PermissionSubscriber implements SingleOnSubscribe<List<PermissionAccess>>, CompletableOnSubscribe {
    public final PermissionManager manager;
    public final Permission permission;

    public PermissionSubscriber(PermissionManager manager, Permission permission) {
        this.manager = manager;
        this.permission = permission;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        PermissionManager manager = this.manager;
        String profileId = permission.getProfileId();
        manager.profileReference.waitData(profileId, new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read becomes a stream error, so the dependent access query is never
                // subscribed.
                emitter.onError(error.toException());
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing profile still completes, leaving the manager's profile and profile id
                // as they were.
                if (snapshot.getValue() != null) {
                    CloudProfile profile = snapshot.getValue(CloudProfile.class);
                    manager.accessManager.setProfileId(profile.getId());
                    manager.profile = profile;
                }
                emitter.onComplete();
            }
        });
    }

    @Override
    public void subscribe(SingleEmitter<List<PermissionAccess>> emitter) {
        PermissionManager manager = this.manager;
        String storageId = permission.getStorageId();
        manager.permissionsReference.waitData(storageId, new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                emitter.onError(error.toException());
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Each child is decoded as a PermissionAccess. No children gives an empty list,
                // which the next step treats as having no permissions.
                List<PermissionAccess> accesses = new ArrayList<>();

                for (DataSnapshot child : snapshot.getChildren()) {
                    accesses.add(child.getValue(PermissionAccess.class));
                }
                emitter.onSuccess(accesses);
            }
        });
    }
}
