/*
 * Holds the RxJava callbacks of AuthPresenter's sign-in and backup-restore flow, each picked by
 * the type given at construction. apply turns a Boolean into the next Single: a store operation,
 * an empty Optional when the Boolean is true, or a database reconnect. The one-argument accept
 * handles results: a found backup file is copied over the local database before loadTransactions,
 * a missing store gets a default connection, and errors show a toast. The two-argument accept ends
 * the flow by sending the view to the wizard or to the main screen, with every branch working
 * directly on the presenter's loading flag, view state and managers.
 */
package com.renvotec.app.mvp.presenters;

import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.beans.Optional;
import com.renvotec.app.data.managers.AdminConnectionManager;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.CompatibleBackupFile;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.data.repos.firebase.StoresOperation;
import com.renvotec.app.data.repos.firebase.StoresRepository;
import com.renvotec.app.mvp.views.AuthView;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import io.reactivex.Single;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;

import moxy.MvpPresenter;
import com.renvotec.app.data.managers.MultiModeHandler;
import com.renvotec.app.utils.outlines.SignOutOnSubscribe;

public final class AuthCallbackHandler implements Function, Consumer, BiConsumer {
    public final int type;
    public final AuthPresenter presenter;

    public AuthCallbackHandler(AuthPresenter authPresenter, int i) {
        this.type = i;
        this.presenter = authPresenter;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        Throwable th = (Throwable) obj2;
        AuthPresenter authPresenter = this.presenter;
        authPresenter.transactionManager.enable();
        authPresenter.getViewState().closeLoadTransactionProgress();
        // The wizard flag is written back as false before navigating, so the wizard opens only
        // once until something sets the flag again.
        if (ConnectionManager.isConnected() && BooleanPreference.c("preferences_can_show_wizard").b(false).a().d()) {
            BooleanPreference.Builder builder = BooleanPreference.c("preferences_can_show_wizard");
            builder.b(false);
            builder.a().e(false);
            authPresenter.getViewState().navigateToWizardActivity();
        } else {
            authPresenter.getViewState().navigateToMainActivity();
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 2:
                Throwable th = (Throwable) obj;
                AuthPresenter authPresenter = this.presenter;
                authPresenter.loading = false;
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                authPresenter.getViewState().closeProgress();
                authPresenter.getViewState().closeProgress();
                // After an error the user is signed out; AuthActionHandler type 1, which resets
                // the permission manager, goes in both handler positions and MultiModeHandler 28
                // goes in the error position.
                SignOutOnSubscribe onSubscribe = new SignOutOnSubscribe();
                CompletableCreate completableCreate = new CompletableCreate(onSubscribe);
                AuthActionHandler authActionHandler = new AuthActionHandler(authPresenter, 1);
                MultiModeHandler onError = new MultiModeHandler(28);
                authPresenter.rxManager.subscribeCompletableWithHandlers(completableCreate, authActionHandler, authActionHandler, onError);
                return;
            case 3:
                Optional optional = (Optional) obj;
                AuthPresenter authPresenter2 = this.presenter;
                authPresenter2.loading = false;
                authPresenter2.getViewState().closeProgress();
                Object value = optional.value;
                // An empty Optional means no backup is restored, and the flow goes straight to
                // loadTransactions.
                if (value != null) {
                    CompatibleBackupFile compatibleBackupFile = (CompatibleBackupFile) value;
                    AdminConnectionManager.ensureAppInitialized();
                    String filePath = authPresenter2.dbHelper.getFilePath();
                    // With no database file path there is nothing to copy over, so the backup is
                    // skipped.
                    if (TextUtils.isEmpty(filePath)) {
                        authPresenter2.loadTransactions();
                    } else {
                        // The last-executed transaction markers are moved to the backup's creation
                        // time only if the copy succeeds; loadTransactions runs whether or not it
                        // did.
                        if (FileUtils.copyFile(compatibleBackupFile.backupFileName, filePath)) {
                            CloudAppPrefs.getLastExecutedTransaction().e(compatibleBackupFile.creationTime);
                            CloudAppPrefs.getLastExecutedCachedTransaction().e(compatibleBackupFile.creationTime);
                        }
                        authPresenter2.loadTransactions();
                    }
                } else {
                    authPresenter2.loadTransactions();
                }
                return;
            // A failed backup lookup does not stop the flow: progress is closed and transactions
            // load as if no backup existed.
            case 4:
                Throwable th2 = (Throwable) obj;
                AuthPresenter authPresenter3 = this.presenter;
                authPresenter3.loading = false;
                authPresenter3.getViewState().closeProgress();
                authPresenter3.loadTransactions();
                return;
            case 5:
                Boolean bool = (Boolean) obj;
                AuthPresenter authPresenter4 = this.presenter;
                authPresenter4.getClass();
                // A false value opens a connection for the current user to the store named
                // store_1; either way the flow continues with checkCloudBackup.
                if (!bool.booleanValue()) {
                    ConnectionManager.openStoreConnection(CloudAuthManager.getUserId(), "store_1");
                }
                authPresenter4.checkCloudBackup();
                return;
            // Types 0, 1 and any other unmatched type come here, treat the value as a Throwable,
            // and show its message after the can-not-restore text.
            default:
                Throwable th3 = (Throwable) obj;
                MvpPresenter mvpPresenter = this.presenter;
                mvpPresenter.getClass();
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.can_not_restore_backup_file) + " " + th3.getLocalizedMessage());
                ((AuthView) mvpPresenter.getViewState()).closeProgress();
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        int type = this.type;
        // The cast runs before the switch, so every type must receive a Boolean, including type 0,
        // which never reads it.
        Boolean bool = (Boolean) obj;
        switch (type) {
            case 0:
                StoresRepository storesRepository = this.presenter.storesRepository;
                storesRepository.getClass();
                return new SingleCreate<>(new StoresOperation(storesRepository, 2));
            case 1:
                AuthPresenter authPresenter = this.presenter;
                authPresenter.getClass();
                // A true value yields an empty Optional without touching the repository; a false
                // value runs StoresOperation mode 1.
                if (bool.booleanValue()) {
                    return Single.just(new Optional<>(null));
                }
                StoresRepository storesRepository2 = authPresenter.storesRepository;
                storesRepository2.getClass();
                return new SingleCreate<>(new StoresOperation(storesRepository2, 1));
            // For every type other than 0 and 1, a true value reconnects the database helper, and
            // the same Boolean is passed on unchanged.
            default:
                AuthPresenter authPresenter2 = this.presenter;
                authPresenter2.getClass();
                if (bool.booleanValue()) {
                    authPresenter2.dbHelper.reconnect();
                }
                return Single.just(bool);
        }
    }
}
