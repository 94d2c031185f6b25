/*
 * Runs the sign-in screen. When the view attaches, it checks for a signed-in user and, if there is
 * one, works out whether the current connection can be used. When the auth manager reports a
 * sign-in, it stores the email and runs a chain of RxJava steps for that user. checkCloudBackup
 * then picks one path: show a database selector, run loadTransactions, or load a cloud backup.
 * Apart from the sign-out completable handed to rxManager, each chain built here does its work on
 * the io scheduler, delivers results on the Android main thread to handler objects chosen by
 * index, and is registered with addDisposable.
 */
package com.renvotec.app.mvp.presenters;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseUser;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.auth.FirebaseAuthManager;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.managers.PermissionManager;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.Connection;
import com.renvotec.app.data.models.exception.FirebaseLoginException;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.data.repos.firebase.BackupLoader;
import com.renvotec.app.data.repos.firebase.BackupRepository;
import com.renvotec.app.data.repos.firebase.CloudSingleSource;
import com.renvotec.app.data.repos.firebase.PermissionRepository;
import com.renvotec.app.data.repos.firebase.StoresRepository;
import com.renvotec.app.data.repos.firebase.UserEmailSingleSource;
import com.renvotec.app.data.repos.firebase.UsersRepository;
import com.renvotec.app.mvp.views.AuthView;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.schedulers.Schedulers;

import moxy.InjectViewState;

import app.data.tasks.CallbackDispatcher;
import com.renvotec.app.data.managers.MultiModeHandler;
import com.renvotec.app.utils.outlines.SignOutOnSubscribe;

@InjectViewState
public class AuthPresenter extends BasePresenter<AuthView> implements FirebaseAuthManager.AuthListener {
    public BackupRepository firebaseBackupRepository;

    public StoresRepository storesRepository;
    public TransactionManager transactionManager;
    public PermissionManager permissionManager;
    public ConnectionManager connectionManager;
    public FirebaseAuthManager authManager;
    public UsersRepository usersRepository;
    public StockDbHelper dbHelper;

    /**
     * Set to true only when onAuthSuccess accepts a user with a non-empty email. checkCloudBackup
     * reads it to skip loadTransactions and go to the backup load.
     */
    @State
    boolean justSignedIn;

    /**
     * authManager is used right after injectAuthPresenter, so that call must supply it before the
     * listener setup below runs.
     */
    public AuthPresenter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectAuthPresenter(this);
        // Clearing the list first leaves this presenter as the only listener registered on
        // authManager. Listeners added earlier stop receiving its callbacks.
        authManager.authListeners.clear();
        authManager.addAuthListener(this);
    }

    @Override
    public void onAuthSuccess(FirebaseUser user) {
        // Ignores a second success callback while a chain is running. loading is set before any
        // async work starts, so a repeat call returns here.
        if(loading) {
            return;
        }
        loading = true;
        String userEmail = user.getEmail();
        // The user lookup below is keyed by email, so an empty or null email takes the sign-out
        // branch instead.
        if (!TextUtils.isEmpty(userEmail)) {
            StringPreference.Builder emailPreference = StringPreference.c("preferences_user_email");
            emailPreference.b(null);
            emailPreference.a().e(userEmail);
            String currentUserId = user.getUid();
            justSignedIn = true;

            UserEmailSingleSource userSource = new UserEmailSingleSource(usersRepository, userEmail, 1);
            Single userSingle = new SingleCreate<>(userSource);
            Scheduler ioScheduler = Schedulers.io();
            // Subscribing and the flatMap stages that follow all run on io. Only the final result
            // is moved to the main thread.
            Single userOnIo = userSingle.subscribeOn(ioScheduler).observeOn(ioScheduler);
            // The lookup result passes through three flatMap stages in order: the dispatcher
            // holding the email and uid, then handler 0, then handler 1.
            CallbackDispatcher userMapper = new CallbackDispatcher(this, userEmail, currentUserId, 29);
            SingleFlatMap userMapped = new SingleFlatMap<>(userOnIo, userMapper);
            AuthCallbackHandler firstMapper = new AuthCallbackHandler(this, 0);
            SingleFlatMap firstMapped = new SingleFlatMap<>(userMapped, firstMapper);
            AuthCallbackHandler secondMapper = new AuthCallbackHandler(this, 1);
            Single resultSingle = new SingleFlatMap<>(firstMapped, secondMapper).observeOn(AndroidSchedulers.mainThread());
            AuthActionHandler disposeAction = new AuthActionHandler(this, 2);
            // Dispose action 2 runs if the subscription is disposed before the chain finishes.
            Single disposeAwareSingle = new SingleDoOnDispose<>(resultSingle, disposeAction);
            PresenterStepHandler successConsumer = new PresenterStepHandler(1, this, currentUserId);
            AuthCallbackHandler errorConsumer = new AuthCallbackHandler(this, 2);
            // Success goes to a step handler that also receives the uid, and errors go to handler
            // 2.
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successConsumer, errorConsumer);
            disposeAwareSingle.subscribe(observer);
            addDisposable(observer);
        } else {
            // No chain was started on this path, so loading is reset here and a later success
            // callback can still run.
            loading = false;
            GuiUtils.showToastResource(R.string.message_error_and_log_writed, Toast.LENGTH_LONG);
            getViewState().closeProgress();
            SignOutOnSubscribe completableSource = new SignOutOnSubscribe();
            CompletableCreate completable = new CompletableCreate(completableSource);
            AuthActionHandler completeAction = new AuthActionHandler(this, 1);
            MultiModeHandler errorHandler = new MultiModeHandler(28);
            // rxManager receives the sign-out completable, with action 1 in both of its first two
            // handler slots plus a separate error handler.
            rxManager.subscribeCompletableWithHandlers(completable, completeAction, completeAction, errorHandler);
        }
    }

    /**
     * If handleSignInError reports the error as handled, only the progress is closed. Otherwise
     * the message is shown and reported as a non-fatal, wrapped in FirebaseLoginException, before
     * progress closes.
     */
    @Override
    public void onAuthError(Exception e) {
        if (authManager.handleSignInError(e)) {
            getViewState().closeProgress();
            return;
        }

        GuiUtils.showToastOrDefault(e.getLocalizedMessage());
        NonFatalCrashTrackerKt.reportNonFatal(new FirebaseLoginException(e));
        getViewState().closeProgress();
    }

    @Override
    public void attachView(AuthView view) {
        super.attachView(view);
        // Progress is shown on every attach. It is closed at once below when nobody is signed in.
        getViewState().showProgress();
        Log.d("connection_name", "is logged = " + FirebaseAuthManager.isUserSignedIn());
        if (FirebaseAuthManager.isUserSignedIn()) {
            Single<Boolean> cloudConnectionListener;
            // The own database skips the permission lookup and resolves to true straight away.
            if (ConnectionManager.isOwner()) {
                cloudConnectionListener = Single.just(true);
            } else {
                Connection connection = ConnectionManager.getConnection();
                PermissionRepository permissionRepository = connectionManager.permissionRepository;
                cloudConnectionListener = new SingleCreate<>(new CloudSingleSource(permissionRepository, connection, 0));
            }
            // Either source is subscribed on io and its Boolean is observed on the main thread.
            // Handler 5 takes the value and handler 6 takes the error.
            Single<Boolean> connectionSingle = cloudConnectionListener.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            AuthCallbackHandler successConsumer = new AuthCallbackHandler(this, 5);
            AuthCallbackHandler errorConsumer = new AuthCallbackHandler(this, 6);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successConsumer, errorConsumer);
            connectionSingle.subscribe(observer);
            addDisposable(observer);
        } else {
            getViewState().closeProgress();
        }
    }

    /**
     * Requests permissions, runs the transaction manager's single on io, flat-maps the result
     * through handler 7, then passes the outcome to handler 8 on the main thread.
     */
    public final void loadTransactions() {
        CloudStockApp.getCloudInstance().requestPermissionsOnStart();
        // observeOn(io) keeps the flatMap step on a background thread. The hop to the main thread
        // happens only after it.
        Single transactionsSingle = transactionManager.createExecuteSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
        AuthCallbackHandler transactionsMapper = new AuthCallbackHandler(this, 7);
        SingleFlatMap transactionsMapped = new SingleFlatMap<>(transactionsSingle, transactionsMapper);
        AuthActionHandler disposeAction = new AuthActionHandler(this, 4);
        Single disposeAwareSingle = new SingleDoOnDispose<>(transactionsMapped.observeOn(AndroidSchedulers.mainThread()), disposeAction);
        AuthCallbackHandler resultConsumer = new AuthCallbackHandler(this, 8);
        // A BiConsumer observer sends both success and failure to one handler, with the unused
        // argument null in each case.
        BiConsumerSingleObserver observer = new BiConsumerSingleObserver<>(resultConsumer);
        disposeAwareSingle.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void onSignInCancelled() {
        getViewState().closeProgress();
    }

    /**
     * Picks exactly one path per call: the database selector, loadTransactions, or the cloud
     * backup load.
     */
    public final void checkCloudBackup() {
        if(CloudAppPrefs.getShowDbSelector().d()) {
            getViewState().showDbSelector();
            return;
        }
        // Example: justSignedIn false and last executed transaction 5 lead to loadTransactions.
        // justSignedIn true, or a value of 0, leads to the backup branch, which is skipped while
        // loading is true.
        if (!justSignedIn && CloudAppPrefs.getLastExecutedTransaction().d() > 0L) {
            String TAG = "backup_cloud";
            Log.d(TAG, "start managers justSignedIn = " + justSignedIn);
            loadTransactions();
        } else if (!loading) {
            loading = true;
            getViewState().showProgress();

            // Loads the backup on io. On the main thread, handler 3 takes the result and handler 4
            // the error, and dispose action 0 covers early disposal.
            BackupLoader backupLoader = new BackupLoader(firebaseBackupRepository, 1);
            Single backupSingle = new SingleCreate<>(backupLoader)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            AuthActionHandler disposeAction = new AuthActionHandler(this, 0);
            Single disposeAwareSingle = new SingleDoOnDispose<>(backupSingle, disposeAction);
            AuthCallbackHandler successConsumer = new AuthCallbackHandler(this, 3);
            AuthCallbackHandler errorConsumer = new AuthCallbackHandler(this, 4);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successConsumer, errorConsumer);
            disposeAwareSingle.subscribe(observer);
            addDisposable(observer);
        }
    }

    /** Set once the permissions were requested after sign-in, so they are requested only once. */
    public boolean permissionsRequested;
}
