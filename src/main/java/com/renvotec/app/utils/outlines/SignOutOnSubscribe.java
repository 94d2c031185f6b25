package com.renvotec.app.utils.outlines;

import com.renvotec.app.data.auth.CloudAuthManager;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * Signs out of Firebase and the Google client, then completes. signOut2 blocks, so subscribe on a
 * background scheduler; a failure goes to the subscriber's error handler.
 */
public final class SignOutOnSubscribe implements CompletableOnSubscribe {

    @Override
    public void subscribe(CompletableEmitter emitter) throws Exception {
        CloudAuthManager.signOut2();
        emitter.onComplete();
    }
}
