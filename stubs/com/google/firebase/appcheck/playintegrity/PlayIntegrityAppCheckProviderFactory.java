// Stands in for firebase-appcheck-playintegrity: Play Integrity is a device service, absent on this host.
package com.google.firebase.appcheck.playintegrity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.AppCheckProvider;
import com.google.firebase.appcheck.AppCheckProviderFactory;
import com.google.firebase.appcheck.AppCheckToken;

public class PlayIntegrityAppCheckProviderFactory implements AppCheckProviderFactory {
    private static final PlayIntegrityAppCheckProviderFactory INSTANCE = new PlayIntegrityAppCheckProviderFactory();

    public static PlayIntegrityAppCheckProviderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public AppCheckProvider create(FirebaseApp firebaseApp) {
        return () -> {
            TaskCompletionSource<AppCheckToken> source = new TaskCompletionSource<>();
            // Every token request fails at once, while the library asks the Play Integrity service
            // for a token.
            source.setException(new FirebaseException("Play Integrity is not available on this host."));
            return source.getTask();
        };
    }
}
