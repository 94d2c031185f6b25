package com.renvotec.app;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.renvotec.app.data.auth.FirebaseAuthManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Watches the Firebase sign-in state for the whole process and passes each signed-in user on to
 * the registered listeners.
 */
public final class RxHelper {
    private static final AuthStateObserver authStateObserver = new AuthStateObserver();

    private RxHelper() {
    }

    public static AuthStateObserver getAuthStateObserver() {
        return authStateObserver;
    }

    /**
     * Starts watching the sign-in state; later calls change nothing.
     */
    public static void start() {
        authStateObserver.start();
    }

    public static final class AuthStateObserver implements FirebaseAuth.AuthStateListener {
        private final Set<FirebaseAuthManager.AuthStateChangedListener> listeners = new CopyOnWriteArraySet<>();
        private boolean started;

        /**
         * A listener is kept once, however often it is added.
         */
        public void addListener(FirebaseAuthManager.AuthStateChangedListener listener) {
            listeners.add(listener);
        }

        synchronized void start() {
            if (!started) {
                started = true;
                FirebaseAuth.getInstance().addAuthStateListener(this);
            }
        }

        /**
         * A sign-out (no current user) is not passed on.
         */
        @Override
        public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null) {
                for (FirebaseAuthManager.AuthStateChangedListener listener : listeners) {
                    listener.onAuthStateChanged(user);
                }
            }
        }
    }
}
