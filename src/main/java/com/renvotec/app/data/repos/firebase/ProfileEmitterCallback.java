/*
 * Adapts a CallbackResult<Profile> to an RxJava SingleEmitter, turning a result into onSuccess and
 * a failure into onError, and drops either one once the emitter is disposed.
 */
package com.renvotec.app.data.repos.firebase;

import com.renvotec.app.data.callbacks.CallbackResult;
import com.renvotec.app.data.models.firebase.Profile;

import io.reactivex.SingleEmitter;

class ProfileEmitterCallback implements CallbackResult<Profile> {
    public final SingleEmitter emitter;

    public ProfileEmitterCallback(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResult(Profile profile) {
        if (!this.emitter.isDisposed()) {
            this.emitter.onSuccess(profile);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        if (!this.emitter.isDisposed()) {
            this.emitter.onError(e);
        }
    }
}
