/*
 * Bridges a callback-style list result into an RxJava Single: a result becomes onSuccess and a
 * failure becomes onError. Both are dropped once the subscriber has disposed, so a late callback
 * does not signal a finished Single.
 */
package com.renvotec.app.data.repos.firebase;

import com.renvotec.app.data.callbacks.CallbackResult;
import com.renvotec.app.data.models.firebase.PermissionAccess;

import io.reactivex.SingleEmitter;

import java.util.List;

class PermissionsAccessEmitterCallback implements CallbackResult<List<PermissionAccess>> {
    public final SingleEmitter emitter;

    public PermissionsAccessEmitterCallback(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResult(List<PermissionAccess> result) {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(result);
        }
    }

    @Override
    public final void onFailure(Exception ex) {
        if (!emitter.isDisposed()) {
            emitter.onError(ex);
        }
    }
}
