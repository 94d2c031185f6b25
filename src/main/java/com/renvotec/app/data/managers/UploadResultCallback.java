/*
 * Passes a CallbackResult's result or exception to a SingleEmitter, skipping both once the emitter
 * is disposed so a late callback never reaches RxJava's undeliverable-error handler.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.data.callbacks.CallbackResult;

import io.reactivex.SingleEmitter;

class UploadResultCallback implements CallbackResult<String> {
    public final SingleEmitter<String> emitter;

    public UploadResultCallback(SingleEmitter<String> emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResult(String result) {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(result);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        if (!emitter.isDisposed()) {
            emitter.onError(e);
        }
    }
}
