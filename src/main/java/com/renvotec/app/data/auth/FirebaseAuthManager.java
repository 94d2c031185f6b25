/*
 * Wraps the default FirebaseAuth instance for Google sign-in. getSignInIntent starts a flow by
 * setting signInInProgress and the Google manager's signingIn flag. handleSignInResult reads the
 * returned account and passes it to signInWithGoogleAccount, which exchanges its ID token for a
 * Firebase credential. Results go out to every registered AuthListener as success, error or
 * cancel. A Firebase auth-state listener set up in the constructor calls each pending
 * AuthStateChangedListener once a user exists and then drops them.
 */
package com.renvotec.app.data.auth;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.renvotec.app.R;
import com.renvotec.app.data.models.exception.FirebaseMissedIdTokenException;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

public class FirebaseAuthManager {

    /**
     * Shared with the subclasses; its signingIn flag and sign-in client are read and reset by this
     * class.
     */
    public final GoogleAuthManager googleAuthManager;

    public final FirebaseAuth firebaseAuth;

    /**
     * addAuthListener keeps this list free of duplicates; nothing here removes entries.
     */
    public final ArrayList<AuthListener> authListeners = new ArrayList<>();
    /**
     * One-shot: each entry is called at most once and then removed.
     */
    public final ArrayList<AuthStateChangedListener> pendingAuthListeners = new ArrayList<>();

    public boolean signInInProgress = false;

    public FirebaseAuthManager(GoogleAuthManager googleAuthManager) {
        this.googleAuthManager = googleAuthManager;
        this.firebaseAuth = FirebaseAuth.getInstance();

        firebaseAuth.addAuthStateListener(new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
                // On a signed-out state the pending listeners are kept for the next sign-in. The
                // list is cleared only after every one has been called.
                if (firebaseUser != null) {
                    for (AuthStateChangedListener listener : pendingAuthListeners) {
                        listener.onAuthStateChanged(firebaseUser);
                    }
                    pendingAuthListeners.clear();
                }
            }
        });
    }

    /**
     * Reads the default FirebaseAuth instance, the same one the constructor stores in
     * firebaseAuth.
     */
    public static boolean isUserSignedIn() {
        return getCurrentUser() != null;
    }

    public static FirebaseUser getCurrentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    public final void addAuthListener(AuthListener listener) {
        // contains uses equals, so adding the same listener twice has no effect.
        if (!authListeners.contains(listener)) {
            authListeners.add(listener);
        }
    }

    public void signInWithGoogleAccount(GoogleSignInAccount googleSignInAccount) {
        // TextUtils.isEmpty also covers a null token. The missing token is reported to the crash
        // tracker and to the listeners, and no Firebase call is made.
        if (TextUtils.isEmpty(googleSignInAccount.getIdToken())) {
            logMissingIdToken();
            notifyAuthError(new RuntimeException("Must specify an idToken or an accessToken."));
            return;
        }

        AuthCredential authCredential = GoogleAuthProvider.getCredential(googleSignInAccount.getIdToken(), null);
        // Asynchronous: the success or failure callback runs when the task completes.
        firebaseAuth.signInWithCredential(authCredential)
                .addOnSuccessListener(this::onAuthSuccess)
                .addOnFailureListener(this::onAuthFailed);
    }

    private void onAuthSuccess(AuthResult authResult) {
        // Unlike the failure path, success clears both flags before the listeners are told.
        signInInProgress = false;
        googleAuthManager.signingIn = false;
        notifyAuthSuccess(authResult.getUser());
    }

    private void onAuthFailed(Exception e) {
        notifyAuthError(e);
    }

    private void notifyAuthSuccess(FirebaseUser user) {
        for (AuthListener authListener : authListeners) {
            authListener.onAuthSuccess(user);
        }
    }

    public final void notifyAuthError(Exception e) {
        // Listeners are called in the order they were added.
        for (AuthListener authListener : authListeners) {
            authListener.onAuthError(e);
        }
    }

    /**
     * Returns null while a sign-in is already in progress. It also returns null if the Google
     * manager is already signing in; in that case signInInProgress is still set to true. Both
     * flags stay set until handleSignInResult, the Firebase sign-in's success or
     * handleSignInError clears them.
     */
    public final Intent getSignInIntent() {
        if (signInInProgress) return null;

        signInInProgress = true;

        Log.d("google_sign", "get sign in intent");
        Intent intent = null;
        if (!googleAuthManager.signingIn) {
            googleAuthManager.signingIn = true;
            intent = googleAuthManager.signInClient.getSignInIntent();
        }
        return intent;
    }

    /**
     * Ignored unless getSignInIntent started a flow. A null account counts as cancelled. A cancel
     * or an ApiException resets both flags. A found account leaves them set while Firebase sign-in
     * runs; its success clears them.
     */
    public final void handleSignInResult(Intent data) {
        if (!signInInProgress) {
            return;
        }
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            // getResult rethrows a failed task's ApiException, which the catch below turns into an
            // error callback.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                signInWithGoogleAccount(account);
            } else {
                for (AuthListener listener : authListeners) {
                    listener.onSignInCancelled();
                }
                signInInProgress = false;
                googleAuthManager.signingIn = false;
            }
        } catch (ApiException ex) {
            signInInProgress = false;
            googleAuthManager.signingIn = false;
            notifyAuthError(ex);
        }
    }

    /**
     * For the cancel status it shows a toast and returns true without clearing the flags. Any
     * other exception clears both flags and returns false.
     */
    public final boolean handleSignInError(Exception ex) {
        // 12501: sign-in cancelled by the user
        if (ex instanceof ApiException && ((ApiException) ex).getStatusCode() == 12501) {
            GuiUtils.showToastOrDefault(ResUtils.getString(R.string.google_sign_in_error));
            return true;
        }
        signInInProgress = false;
        googleAuthManager.signingIn = false;
        return false;
    }

    public static void logMissingIdToken() {
        // The report uses the text "null" when no user is signed in.
        String email = getCurrentUser() == null ? "null" : getCurrentUser().getEmail();
        NonFatalCrashTrackerKt.reportNonFatal(new FirebaseMissedIdTokenException("Must specify an idToken or an accessToken. email = " + email));
    }

    public interface AuthStateChangedListener {
        void onAuthStateChanged(FirebaseUser firebaseUser);
    }

    public interface AuthListener {
        void onAuthSuccess(FirebaseUser firebaseUser);
        void onAuthError(Exception ex);
        void onSignInCancelled();
    }
}
