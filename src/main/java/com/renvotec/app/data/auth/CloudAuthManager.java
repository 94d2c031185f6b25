/*
 * Static helpers over the stored emails and Firebase sign-in state. The owner and user emails are
 * read from string preferences; CloudStockApp writes the user email on an auth-state change, and
 * signOut2 clears both. getUserId first ensures the app is initialized and returns null when no
 * user is signed in.
 */
package com.renvotec.app.data.auth;

import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.managers.AdminConnectionManager;
import com.renvotec.app.data.providers.FirestoreProvider;
import com.renvotec.app.system.OperationLogger;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import java.util.concurrent.ExecutionException;

public class CloudAuthManager {

    public static String getOwnerEmail() {
        StringPreference.Builder builder = StringPreference.c("preferences_owner_email");
        builder.b(null);
        return builder.a().d();
    }

    public static String getUserEmail() {
        StringPreference.Builder builder = StringPreference.c("preferences_user_email");
        builder.b(null);
        return builder.a().d();
    }

    public static String getUserId() {
        AdminConnectionManager.ensureAppInitialized();

        String userId = null;
        if (FirebaseAuthManager.isUserSignedIn()) {
            userId = FirebaseAuthManager.getCurrentUser().getUid();
        }

        Log.d("custom_admin", "CloudAuthManager userId = " + userId);

        return userId;
    }

    /**
     * Tears down in order. It signs out of the auth bound to FirestoreProvider's app, deletes that
     * cached app and nulls the provider's firestore and cachedApp. It then signs out the default
     * FirebaseAuth and blocks on the Google client sign-out before forgetting the account and
     * clearing both emails. Tasks.await cannot run on the main thread, and it rethrows a failed
     * sign-out as ExecutionException, which leaves the emails stored.
     */
    public static void signOut2() throws InterruptedException, ExecutionException {
        // The cast needs the component to supply a CloudFirebaseAuthManager; any other subclass
        // throws ClassCastException here.
        FirebaseAuthManager firebaseAuthManager = (CloudFirebaseAuthManager) CloudStockApp.getCloudInstance().getAppComponent().getFirebaseAuthManager();
        OperationLogger.logElapsed("local sign out");
        FirebaseAuth.getInstance(FirestoreProvider.getOrInitApp()).signOut();
        FirebaseApp firebaseApp = FirestoreProvider.cachedApp;
        if (firebaseApp != null) {
            firebaseApp.delete();
        }
        FirestoreProvider.firestore = null;
        FirestoreProvider.cachedApp = null;
        FirebaseAuth.getInstance().signOut();
        GoogleAuthManager googleAuthManager = firebaseAuthManager.googleAuthManager;
        Tasks.await(googleAuthManager.signInClient.signOut());
        googleAuthManager.signedInAccount = null;

        StringPreference.Builder userEmailBuilder = StringPreference.c("preferences_user_email");
        userEmailBuilder.b(null);
        userEmailBuilder.a().e(null);
        StringPreference.Builder ownerEmailBuilder = StringPreference.c("preferences_owner_email");
        ownerEmailBuilder.b(null);
        ownerEmailBuilder.a().e(null);
    }
}
