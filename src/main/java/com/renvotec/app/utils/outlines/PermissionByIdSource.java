package com.renvotec.app.utils.outlines;

import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.repos.firebase.OptionalResultHandler;
import com.renvotec.app.data.repos.firebase.PermissionRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Looks up the permission with the given storage id and emits it as an Optional. When none is
 * found, an empty Optional is emitted, or an error when the permission is required.
 */
public final class PermissionByIdSource implements SingleOnSubscribe {
    public final PermissionRepository repository;
    public final String permissionId;
    public final boolean required;

    public PermissionByIdSource(PermissionRepository repository, String permissionId, boolean required) {
        this.repository = repository;
        this.permissionId = permissionId;
        this.required = required;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        repository.getPermissionsCollection()
                .whereEqualTo(Permission.FIELD_STORAGE_ID, permissionId)
                .get()
                .addOnSuccessListener(new OptionalResultHandler(repository, emitter, required))
                .addOnFailureListener(e -> {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                });
    }
}
