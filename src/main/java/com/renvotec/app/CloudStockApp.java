/*
 * Application class for the cloud build. On create it runs the base setup and then the
 * subscription check, which registers this object for auth-state changes and starts RxHelper. If a
 * user is signed in, it then starts four background loads once: permissions, a permission request,
 * print forms and prefs. Dagger components are built lazily and kept in fields, except the
 * document component, which is built fresh on each call. onTerminate shuts down the transaction
 * manager, releases prefs and clears the print form manager.
 */
package com.renvotec.app;

import app.callbacks.CallbackAdapter;
import app.callbacks.StartupTask;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.auth.FirebaseUser;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.auth.FirebaseAuthManager;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.managers.LogFileWriter;
import com.renvotec.app.data.managers.LogManager;
import com.renvotec.app.data.managers.PermissionManager;
import com.renvotec.app.data.managers.PermissionRequestHandler;
import com.renvotec.app.data.managers.PrintFormManager;
import com.renvotec.app.data.managers.ReactiveTaskDispatcher;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.repos.firebase.PermissionOrderedQuerySource;
import com.renvotec.app.di.components.CloudAppComponent;
import com.renvotec.app.di.components.CloudDocumentComponent;
import com.renvotec.app.di.components.CloudImageComponent;
import com.renvotec.app.di.components.DaggerCloudAppComponent;
import com.renvotec.app.di.components.DaggerCloudDocumentComponent;
import com.renvotec.app.di.components.DaggerCloudImageComponent;
import com.renvotec.app.di.modules.CloudAppModule;
import com.renvotec.app.di.modules.CloudDocumentModule;
import com.renvotec.app.di.modules.CloudImageModule;
import com.renvotec.app.system.OperationLogger;
import com.renvotec.app.ui.activities.AuthActivity;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.observers.EmptyCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class CloudStockApp extends StockApp implements FirebaseAuthManager.AuthStateChangedListener {

    /**
     * Set by setInstance. getCloudInstance only falls back to the constructor while this is still
     * null.
     */
    public static CloudStockApp appInstance;

    /**
     * Built on first use by getCloudAppComponent; getPermissionManager and the startup loads
     * depend on it.
     */
    public CloudAppComponent cloudAppComponent;
    public CloudImageComponent cloudImageComponent;

    /**
     * Guards requestPermissionsOnStart. It becomes true only after all four loads have been
     * subscribed while a user was signed in, so later calls do nothing.
     */
    public boolean permissionsRequested = false;

    public static CloudStockApp getCloudInstance() {
        if (appInstance == null) {
            appInstance = new CloudStockApp();
        }
        return appInstance;
    }

    @Override
    public final void setInstance(StockApp app) {
        // Registers this object with the base Companion and the static field, so StockApp and
        // getCloudInstance lookups return the same object.
        Companion.setInstance(this);
        appInstance = this;
    }

    public static PermissionManager getPermissionManager() {
        // Builds the cloud component on the first call if it does not exist yet.
        return getCloudInstance().getCloudAppComponent().getPermissionManager();
    }

    @Override
    public final void onCreate() {
        // Base setup runs before the preference write, the subscription check and the permission
        // loads below.
        super.onCreate();
        BooleanPreference.Builder builder = BooleanPreference.c("preferences_show_parse_transaction_error_dialog");
        builder.b(false);
        builder.a().e(true);

        // Runs before requestPermissionsOnStart, so the auth-state listener is registered and
        // RxHelper is started before the startup loads are subscribed.
        checkSubscriptions();
        requestPermissionsOnStart();
    }

    @Override
    public final void checkSubscriptions() {
        // Only a signed-in user gets the subscriptionCheckStarted flag and the log line. The
        // listener registration and RxHelper.start below run in every case.
        if (FirebaseAuthManager.isUserSignedIn()) {
            subscriptionCheckStarted = true;

            Log.d("check_subscriptions_new", "check subscriptions");
            String logMessage = "[context] check subscriptions isOwner: " + ConnectionManager.isOwner() + " user email: "
                    + CloudAuthManager.getUserEmail() + " owner email: " + CloudAuthManager.getOwnerEmail();
            // The log message is written through LogManager's rx manager as a Completable, not on
            // the calling thread's own path.
            LogManager.rxManager.subscribeCompletableDefault(new CompletableCreate(new LogFileWriter(logMessage, 0)));
        }
        RxHelper.getAuthStateObserver().addListener(this);
        RxHelper.start();
    }

    @Override
    public final boolean shouldCheckPassword(Activity activity) {
        // The auth screen never asks for the password, even when the base rule would.
        return super.shouldCheckPassword(activity) && !(activity instanceof AuthActivity);
    }

    @Override
    public final void onAuthStateChanged(FirebaseUser firebaseUser) {
        Log.d("app_state", "on state changed");
        // Reads the email with no null check, so it relies on the caller passing a signed-in user.
        String email = firebaseUser.getEmail();
        // Same preference key that CloudAuthManager.getUserEmail reads and signOut2 clears.
        StringPreference.Builder builder = StringPreference.c("preferences_user_email");
        builder.b(null);
        builder.a().e(email);
    }

    public final void requestPermissionsOnStart() {
        // Runs the loads only for a signed-in user and only once; a call made while signed out
        // leaves the flag false, so a later call can still start them.
        if (FirebaseAuthManager.isUserSignedIn() && !permissionsRequested) {
            Log.d("get_permissions", "get permissions on app start");
            // First load: the permission Completable runs on the io scheduler and reports on the
            // main thread. Its observer is added to rxManager so it can be disposed with the app's
            // other subscriptions.
            Completable permissionsCompletable = getPermissionManager().getPermissions();
            Scheduler backgroundScheduler = Schedulers.io();
            EmptyCompletableObserver permissionsObserver = new EmptyCompletableObserver();
            permissionsCompletable.subscribeOn(backgroundScheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(permissionsObserver);
            rxManager.addDisposable(permissionsObserver);

            PermissionManager permissionManager = getPermissionManager();
            // Second load: a query over the permission repository is flat-mapped into
            // PermissionRequestHandler. Success and error go to two CallbackAdapter instances.
            SingleCreate permissionsSource = new SingleCreate<>(
                    new PermissionOrderedQuerySource(permissionManager.permissionRepository, 0));
            Single permissionsRequest = new SingleFlatMap<>(permissionsSource, new PermissionRequestHandler(permissionManager, 0))
                    .subscribeOn(backgroundScheduler)
                    .observeOn(AndroidSchedulers.mainThread());
            ConsumerSingleObserver permissionsRequestObserver = new ConsumerSingleObserver<>(new CallbackAdapter(0), new CallbackAdapter(1));
            permissionsRequest.subscribe(permissionsRequestObserver);
            rxManager.addDisposable(permissionsRequestObserver);

            PrintFormManager printFormManager = getCloudAppComponent().getPrintFormManager();
            // Third load: print form work is dispatched through ReactiveTaskDispatcher. Errors go
            // to a CallbackAdapter and completion to the StartupTask.
            Completable printInfoCompletable = new CompletableCreate(new ReactiveTaskDispatcher(printFormManager, 6))
                    .subscribeOn(backgroundScheduler)
                    .observeOn(AndroidSchedulers.mainThread());
            StartupTask printInfoLoaded = new StartupTask(0);
            CallbackCompletableObserver printInfoObserver = new CallbackCompletableObserver(new CallbackAdapter(2), printInfoLoaded);
            printInfoCompletable.subscribe(printInfoObserver);
            rxManager.addDisposable(printInfoObserver);

            // Fourth load: the prefs Single's result and error both go to one BiConsumer callback.
            Single prefsRequest = getCloudAppComponent().getPrefsManager().loadPrefs()
                    .subscribeOn(backgroundScheduler)
                    .observeOn(AndroidSchedulers.mainThread());
            BiConsumerSingleObserver prefsObserver = new BiConsumerSingleObserver<>(new CallbackAdapter(3));
            prefsRequest.subscribe(prefsObserver);
            rxManager.addDisposable(prefsObserver);

            // Set only after every subscription above has been made.
            permissionsRequested = true;
        }
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();

        // getCloudAppComponent may build the component here if it was never used.
        TransactionManager transactionManager = getCloudAppComponent().getTransactionManager();
        CompositeDisposable compositeDisposable = transactionManager.disposables;
        // Disposes the transaction disposables only when they exist and are not already disposed.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            transactionManager.disposables.dispose();
        }
        OperationLogger.logElapsed("disable transaction manager");
        // Disabling the manager and unregistering it from EventBus stops it from taking further
        // events after termination.
        transactionManager.enabled = false;
        EventBus.getDefault().unregister(transactionManager);

        getAppComponent().getPrefsManager().release();

        PrintFormManager printFormManager = getCloudAppComponent().getPrintFormManager();
        // Empties the forms cache first, then disposes the pending load observer if it is still
        // active.
        printFormManager.formsCache.clear();
        CallbackCompletableObserver loadObserver = printFormManager.loadObserver;
        if (loadObserver != null && !loadObserver.isDisposed()) {
            printFormManager.loadObserver.dispose();
        }
    }

    public final CloudDocumentComponent createDocumentComponent() {
        // Not cached: every call builds a new component from the base document component and the
        // cached image component.
        DaggerCloudDocumentComponent.Builder builder = DaggerCloudDocumentComponent.builder();
        builder.cloudDocumentModule(new CloudDocumentModule());
        builder.documentComponent(getDocumentComponent());
        builder.cloudImageComponent(getCloudImageComponent());
        return builder.build();
    }

    public final CloudAppComponent getCloudAppComponent() {
        // Lazy, one-time build on top of the base app component; later calls return the same
        // instance.
        if (cloudAppComponent == null) {
            DaggerCloudAppComponent.Builder builder = DaggerCloudAppComponent.builder();
            builder.appComponent(getAppComponent());
            builder.cloudAppModule(new CloudAppModule());
            cloudAppComponent = builder.build();
        }
        return cloudAppComponent;
    }

    public final CloudImageComponent getCloudImageComponent() {
        if (cloudImageComponent == null) {
            // Needs only its own module, with no parent component.
            DaggerCloudImageComponent.Builder builder = DaggerCloudImageComponent.builder();
            builder.cloudImageModule(new CloudImageModule());
            cloudImageComponent = builder.build();
        }
        return cloudImageComponent;

    }
}
