package com.renvotec.app.utils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Emits whether the device is online; with showMessage an offline device also gets a toast.
 */
public final class NetworkCheckSubscribe implements SingleOnSubscribe<Boolean> {
    public final boolean showMessage;

    public NetworkCheckSubscribe(boolean showMessage) {
        this.showMessage = showMessage;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        boolean online = NetUtils.isOnline(showMessage).blockingGet();
        if (!emitter.isDisposed()) {
            emitter.onSuccess(online);
        }
    }
}
