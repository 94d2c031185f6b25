/*
 * Lifecycle listener that, when a Firebase app is deleted, passes its name and options to
 * FirebaseSessions$1.h.
 */
package com.google.firebase.sessions;

import com.google.firebase.FirebaseAppLifecycleListener;
import com.google.firebase.FirebaseOptions;

public final class b implements FirebaseAppLifecycleListener {
    @Override
    public final void onDeleted(String str, FirebaseOptions firebaseOptions) {
        FirebaseSessions$1.h(str, firebaseOptions);
    }
}
