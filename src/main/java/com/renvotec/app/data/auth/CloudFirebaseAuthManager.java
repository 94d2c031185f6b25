/*
 * Extends FirebaseAuthManager with a blocking sign-in against a given FirebaseApp and a shared
 * login-error report. authWithGoogle returns a failure as a value instead of throwing it: null on
 * success, otherwise the exception for a missing ID token or from the Firebase sign-in. Because it
 * waits with Tasks.await, it has to run off the main thread.
 */
package com.renvotec.app.data.auth;

import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.exception.FirebaseLoginException;
import com.renvotec.app.events.ParseTransactionErrorEvent;
import com.renvotec.app.system.OperationLogger;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;

import org.greenrobot.eventbus.EventBus;

public class CloudFirebaseAuthManager extends FirebaseAuthManager {

    public CloudFirebaseAuthManager(GoogleAuthManager googleAuthManager) {
        super(googleAuthManager);
    }

    @Override
    public final void signInWithGoogleAccount(GoogleSignInAccount googleSignInAccount) {
        // The log entry is written as soon as the async sign-in has been started, not when it
        // finishes.
        super.signInWithGoogleAccount(googleSignInAccount);
        OperationLogger.logElapsed("parent auth with google");
    }

    public final Exception authWithGoogle(FirebaseApp firebaseApp) {
        OperationLogger.logElapsed("auth app with google");
        // Falls back to the account saved by an earlier sign-in and caches it on the shared
        // GoogleAuthManager, so later calls reuse it.
        if (googleAuthManager.signedInAccount == null) {
            googleAuthManager.signedInAccount = GoogleSignIn.getLastSignedInAccount(StockApp.getInstance());
        }
        String idToken = googleAuthManager.signedInAccount.getIdToken();
        if (TextUtils.isEmpty(idToken)) {
            logMissingIdToken();
            return new RuntimeException("Must specify an idToken or an accessToken.");
        }

        try {
            // Builds the credential from the ID token alone, with a null access token.
            AuthCredential authCredential = GoogleAuthProvider.getCredential(idToken, null);
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(firebaseApp);
            // Blocks until the sign-in finishes. A failed task or an interruption surfaces here
            // and is caught and returned below.
            Tasks.await(firebaseAuth.signInWithCredential(authCredential));
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            OperationLogger.logElapsed("auth with google error: " + ex.getLocalizedMessage());
            return ex;
        }
    }

    /**
     * Prints, logs and reports the error as non-fatal, then posts a sticky event so subscribers
     * that register later still receive the latest one.
     */
    public static void logLoginError(Exception ex) {
        ex.printStackTrace();
        OperationLogger.logElapsed("log in error: " + ex.getLocalizedMessage());
        NonFatalCrashTrackerKt.reportNonFatal(new FirebaseLoginException(ex));
        EventBus.getDefault().postSticky(new ParseTransactionErrorEvent());
    }
}
