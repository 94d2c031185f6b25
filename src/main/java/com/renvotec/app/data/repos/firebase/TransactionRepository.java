/*
 * Resolves the store's transactions collection at transactions/transaction_document/transactions
 * under the store document. getTransactionsCollection uses the injected database.
 * getSignedInTransactionsCollection first tries to restore a missing Firebase sign-in through a
 * silent Google sign-in and then uses the shared FirestoreProvider instance, creating it lazily
 * with persistence turned off. The silent sign-in waits on a Task, so that getter must be called
 * off the main thread.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.functions.FirebaseFunctions;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.CloudFirebaseAuthManager;
import com.renvotec.app.data.auth.GoogleAuthManager;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.models.exception.FirebaseLogoutException;
import com.renvotec.app.data.providers.FirestoreProvider;
import com.renvotec.app.events.LogOutEvent;
import com.renvotec.app.system.OperationLogger;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;

import org.greenrobot.eventbus.EventBus;

public class TransactionRepository extends CloudBaseFirestoreRepository {
    public final CloudLogWriter logWriter = new CloudLogWriter();
    public TransactionSaveListener saveListener;
    public final FirebaseFunctions functions;
    public final CloudFirebaseAuthManager authManager;

    public interface TransactionSaveListener {
        void onSaveResult(boolean isSuccess, Exception e);
    }

    public TransactionRepository(FirebaseFirestore db) {
        super(db);
        this.functions = FirebaseFunctions.getInstance();
        // The cast throws ClassCastException during construction if the app component returns
        // another auth manager type.
        this.authManager = (CloudFirebaseAuthManager) CloudStockApp.getCloudInstance().getAppComponent().getFirebaseAuthManager();
    }

    public final CollectionReference getSignedInTransactionsCollection() {
        FirebaseApp app = FirestoreProvider.getOrInitApp();
        FirebaseUser currentUser = FirebaseAuth.getInstance(app).getCurrentUser();
        // without a Firebase user, refresh the Google account silently and sign in again
        if (currentUser == null && authManager.authWithGoogle(app) != null) {
            try {
                GoogleAuthManager googleAuthManager = authManager.googleAuthManager;
                if (googleAuthManager.signInClient == null) {
                    // The sign-in client is created lazily on first need.
                    googleAuthManager.initSignInClient();
                }
                GoogleSignInAccount account = Tasks.await(googleAuthManager.signInClient.silentSignIn());
                OperationLogger.logElapsed("silent sign in account info is null " + (account == null));
                if (account != null) {
                    // Stores the last signed-in account rather than the returned one, then retries
                    // Firebase auth once. A second failure is only logged.
                    googleAuthManager.signedInAccount = GoogleSignIn.getLastSignedInAccount(StockApp.getInstance());
                    Exception signInError = authManager.authWithGoogle(app);
                    if (signInError != null) {
                        CloudFirebaseAuthManager.logLoginError(signInError);
                    }
                }
            } catch (Exception e) {
                // A failed silent sign-in is reported as non-fatal, and a sticky LogOutEvent is
                // posted so subscribers registering later still receive it. The method still goes
                // on to return the collection.
                e.printStackTrace();
                OperationLogger.logElapsed("silent log in error: " + e.getLocalizedMessage());
                NonFatalCrashTrackerKt.reportNonFatal(new FirebaseLogoutException(e));
                EventBus.getDefault().postSticky(new LogOutEvent());
            }
        }
        FirebaseFirestore firestore = FirestoreProvider.firestore;
        if (firestore == null) {
            // Settings must be applied before the instance is used, which is why they are set
            // right after creation and before getStoreDocument.
            FirestoreProvider.firestore = FirebaseFirestore.getInstance(FirestoreProvider.getOrInitApp());
            FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().setPersistenceEnabled(false)
                    .build();
            FirestoreProvider.firestore.setFirestoreSettings(settings);
            firestore = FirestoreProvider.firestore;
        }
        // Same path as getTransactionsCollection, but built on the shared provider instance rather
        // than the injected database.
        return getStoreDocument(firestore).collection("transactions").document("transaction_document").collection("transactions");
    }

    public final CollectionReference getTransactionsCollection() {
        return getStoreDocument(db).collection("transactions").document("transaction_document").collection("transactions");
    }
}
