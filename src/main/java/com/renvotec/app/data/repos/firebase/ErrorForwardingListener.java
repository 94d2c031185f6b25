package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.tasks.OnFailureListener;

import io.reactivex.SingleEmitter;

/**
 * Forwards the caught Exception to the wrapped SingleEmitter unless it is already disposed.
 * Every mode behaves the same way.
 */
public final class ErrorForwardingListener implements OnFailureListener {
    public final int mode;
    public final SingleEmitter emitter;

    public ErrorForwardingListener(SingleEmitter emitter, int mode) {
        this.mode = mode;
        this.emitter = emitter;
    }

    @Override
    public void onFailure(Exception e) {
        // Errors after dispose are dropped here. RxJava would otherwise route them to its global
        // error handler.
        if (!emitter.isDisposed()) {
            emitter.onError(e);
        }
    }
}
