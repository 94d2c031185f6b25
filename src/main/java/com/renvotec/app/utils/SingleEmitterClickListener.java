/*
 * Dialog button listener that completes a SingleEmitter<Boolean>: kind 0 emits false and any other
 * kind emits true.
 */
package com.renvotec.app.utils;

import android.content.DialogInterface;

import io.reactivex.SingleEmitter;

public final class SingleEmitterClickListener implements DialogInterface.OnClickListener {

    public final int emitterKind;
    public final SingleEmitter<Boolean> emitter;

    public SingleEmitterClickListener(SingleEmitter<Boolean> emitter, int kind) {
        emitterKind = kind;
        this.emitter = emitter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (emitterKind) {
            case 0: {
                // The isDisposed check skips signalling a subscriber that has already gone away,
                // so a late click does nothing.
                if (!emitter.isDisposed()){
                    emitter.onSuccess(false);
                }
            }
            break;
            default: {
                if (!emitter.isDisposed()){
                    emitter.onSuccess(true);
                }
            }
            break;
        }
    }
}
