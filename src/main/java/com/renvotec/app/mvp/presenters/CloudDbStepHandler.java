/*
 * One stateless handler acts as both Consumer and Function for the CloudDbPresenter's RxJava
 * chains, and kind picks the step that runs. It reads and writes presenter fields such as loading,
 * storesView, permissionId and the repositories. The apply kinds map an upstream value to the next
 * Single: a store becomes a permission lookup (15), a permission Optional becomes a backup load
 * (default), a backup Optional becomes a CloudSingleSource (5), and Boolean flags choose between
 * real work and Single.just(false) (7, 8). The accept kinds end a chain by clearing loading,
 * closing progress, showing backup info or errors, or starting further subscriptions that are
 * added to the presenter's disposables.
 */
package com.renvotec.app.mvp.presenters;

import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.beans.Optional;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.managers.MultiModeHandler;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.data.models.StoresView;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.Stores;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.data.repos.firebase.BackupLoader;
import com.renvotec.app.data.repos.firebase.CloudSingleSource;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;

import java.util.Date;
import com.renvotec.app.utils.outlines.PermissionByIdSource;

public final class CloudDbStepHandler implements Consumer, Function {
    public final int kind;
    public final CloudDbPresenter presenter;

    public CloudDbStepHandler(CloudDbPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public void accept(Object recoverResult) {
        switch (this.kind) {
            // This error handler also puts back the layout for the current storesView after the
            // toast.
            case 0:
                Throwable error = (Throwable) recoverResult;
                CloudDbPresenter p = this.presenter;
                p.loading = false;
                p.getViewState().closeProgress();
                GuiUtils.showToastOrDefault(error.getLocalizedMessage());
                p.getViewState().setLayout(p.storesView);
                return;
            // The import is cancelled in every case. With a backup present, a background reload of
            // backup info is started, handled by kind 3 or by MultiModeHandler(16) on error, and
            // the toast changes from backup_failed to backup_info_loading.
            case 1:
                Optional<BackupFile> backupFile = (Optional<BackupFile>) recoverResult;
                CloudDbPresenter p1 = this.presenter;
                p1.cancelImport();
                int msgId = R.string.backup_failed;
                if (backupFile.value != null) {
                    Single<Optional<BackupFile>> loadSource =
                        new SingleCreate<>(new BackupLoader(p1.backupRepository, 2));
                    Single<Optional<BackupFile>> result =
                        loadSource.subscribeOn(p1.rxManager.subscribeScheduler).observeOn(p1.rxManager.observeScheduler);
                    Consumer<Optional<BackupFile>> onSuccess = new CloudDbStepHandler(p1, 3);
                    Consumer onError = new MultiModeHandler(16);
                    ConsumerSingleObserver<Optional<BackupFile>> observable = new ConsumerSingleObserver<>(onSuccess, onError);
                    result.subscribe(observable);
                    // The observer is registered with the presenter's disposables, and the same
                    // pattern is used in kind 4.
                    p1.addDisposable(observable);
                    msgId = R.string.backup_info_loading;
                }
                GuiUtils.showToastResource(msgId, 1);
                return;
            case 2:
                Throwable error1 = (Throwable) recoverResult;
                this.presenter.cancelImport();
                GuiUtils.showToastOrDefault(error1.getLocalizedMessage());
                return;
            case 3:
                // An empty Optional does nothing. A size of zero or less shows backup_failed, but
                // the backup date is still set afterwards.
                Optional<BackupFile> backupFile1 = (Optional<BackupFile>) recoverResult;
                CloudDbPresenter p2 = this.presenter;
                if (backupFile1.value != null) {
                    BackupFile file = backupFile1.value;

                    if (file.sizeBytes <= 0L) {
                        GuiUtils.showToastResource(R.string.backup_failed, 1);
                    }
                    // creationTime is read as milliseconds since the epoch; for example, 86400000
                    // is one day after 1970-01-01 UTC.
                    Date backupTime = new Date(file.creationTime);
                    p2.getViewState().setBackupInfo(backupTime);
                }
                return;
            case 4:
                // loading is set to false just before the check, so the check depends only on
                // imported. A true value restarts progress and runs clearAllData, with kind 12 for
                // success, kind 13 for errors and CloudDbCompletionAction(4) on disposal.
                Boolean imported = (Boolean) recoverResult;
                CloudDbPresenter p3 = this.presenter;
                p3.loading = false;
                p3.getViewState().closeProgress();
                if (imported && !p3.loading) {
                    p3.loading = true;

                    p3.getViewState().showProgress();
                    Single<Boolean> importSource =
                        p3.stockDbHelper.clearAllData();
                    Single<Boolean> importResult =
                        importSource.subscribeOn(p3.rxManager.subscribeScheduler).observeOn(p3.rxManager.observeScheduler);
                    CloudDbCompletionAction actionComplete =
                        new CloudDbCompletionAction(p3, 4);
                    // SingleDoOnDispose runs the action only when the subscription is disposed;
                    // success and error go to kinds 12 and 13.
                    Single<Boolean> importAction =
                        new SingleDoOnDispose<Boolean>(importResult, actionComplete);
                    Consumer<Boolean> onsuccess =
                        new CloudDbStepHandler(p3, 12);
                    Consumer<Throwable> onerror =
                        new CloudDbStepHandler(p3, 13);
                    ConsumerSingleObserver<Boolean> importObservable =
                        new ConsumerSingleObserver<Boolean>(onsuccess, onerror);
                    importAction.subscribe(importObservable);
                    p3.addDisposable(importObservable);
                }
                return;

            default:
                // Used for any kind without its own case. It closes progress, shows the backup
                // date or clears it with null when there is no backup, and then restores the store
                // layout.
                Optional<BackupFile> backupFile2 = (Optional<BackupFile>) recoverResult;
                CloudDbPresenter p4 = this.presenter;
                p4.loading = false;
                p4.getViewState().closeProgress();
                if (backupFile2.value != null) {
                    BackupFile file = backupFile2.value;
                    Date backupTime = new Date(file.creationTime);
                    p4.getViewState().setBackupInfo(backupTime);
                } else {
                    p4.getViewState().setBackupInfo(null);
                }
                p4.getViewState().setLayout(p4.storesView);
                return;

            case 6:
                // The old-database import is stopped before the presenter's import is cancelled.
                // The error is logged under the recover_database tag and then shown.
                Throwable error2 = (Throwable) recoverResult;
                CloudDbPresenter p5 = this.presenter;
                CloudDbHelper.stopImportOldDb();
                p5.cancelImport();
                Log.d("recover_database", "[error import db] " + error2.getLocalizedMessage());
                GuiUtils.showToastOrDefault(error2.getLocalizedMessage());
                return;
            case 9:
                // Kinds 9 and 11 do the same thing: the message is the cloud_import_error text, a
                // space and the exception's localized message.
                Throwable exception = (Throwable) recoverResult;
                CloudDbPresenter p7 = this.presenter;
                p7.loading = false;
                p7.getViewState().closeProgress();
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.cloud_import_error) + " " + exception.getLocalizedMessage());
                return;
            case 10:
                // The Boolean value is not read; the only result is the finished toast.
                Boolean importSynced = (Boolean) recoverResult;
                CloudDbPresenter p8 = this.presenter;
                p8.loading = false;
                p8.getViewState().closeProgress();
                GuiUtils.showToastResource(R.string.cloud_import_finished, 1);
                return;
            case 11:
                Throwable exception1 = (Throwable) recoverResult;
                CloudDbPresenter p9 = this.presenter;
                p9.loading = false;
                p9.getViewState().closeProgress();
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.cloud_import_error) + " " + exception1.getLocalizedMessage());
                return;
            case 12:
                Boolean importedDone = (Boolean) recoverResult;
                CloudDbPresenter p10 = this.presenter;
                if (importedDone) {
                    // After a successful reset, the transaction markers are zeroed and the failed flag
                    // cleared before the restart is requested. Progress is closed in both
                    // outcomes. The local rows are gone, so this device takes a new id first: its
                    // earlier transactions are then applied again like another device's.
                    CloudAppPrefs.getDeviceId().setValue(CloudDbHelper.getCloudId());
                    CloudAppPrefs.getLastExecutedTransaction().setValue(0L);
                    CloudAppPrefs.getLastExecutedCachedTransaction().setValue(0L);
                    CloudAppPrefs.getFailedTransactions().setValue(false);
                    p10.getViewState().restartApp();
                }
                p10.loading = false;
                p10.getViewState().closeProgress();
                return;
            case 13:
                // This is the error path of the clearAllData chain from kind 4. The toast comes
                // before progress is closed, and no preferences change.
                Throwable error3 = (Throwable) recoverResult;
                CloudDbPresenter p11 = this.presenter;
                GuiUtils.showToastOrDefault(error3.getLocalizedMessage());
                p11.loading = false;
                p11.getViewState().closeProgress();
                return;
            case 14:
                // This is the same as kind 0 but without restoring the store layout.
                Throwable exception2 = (Throwable) recoverResult;
                CloudDbPresenter p12 = this.presenter;
                p12.loading = false;
                p12.getViewState().closeProgress();
                GuiUtils.showToastOrDefault(exception2.getLocalizedMessage());
                return;
        }

    }

    @Override
    public Object apply(Object recoverResult) {
        switch (this.kind) {
            case 5:
                // The Optional's value is passed on without a null check, so an empty backup
                // reaches CloudSingleSource as null.
                Optional backupFile = (Optional) recoverResult;
                CloudDbPresenter p1 = this.presenter;
                BackupFile file = (BackupFile) backupFile.value;
                return new SingleCreate<>(new CloudSingleSource(p1.transactionRepository, file, 5));
            case 7:
                Boolean importStarted = (Boolean) recoverResult;
                CloudDbPresenter p3 = this.presenter;
                // When the flag is false, clearAllData is not called and the chain carries FALSE
                // instead.
                return importStarted ? p3.stockDbHelper.clearAllData() : Single.just(Boolean.FALSE);
            case 8:
                Boolean importClicked = (Boolean) recoverResult;
                CloudDbPresenter p2 = this.presenter;
                // Like kind 7: a false click yields FALSE and no cloud source is created.
                return importClicked
                    ? new SingleCreate<>(new com.google.firebase.sessions.MixedCallbackDispatcher(p2.cloudDataRepository, 7))
                    : Single.just(Boolean.FALSE);
            case 15:
                // A local Permission owned by the current user for this store is attached to
                // storesView before the lookup runs. The lookup itself uses the presenter's
                // permissionId, not the store id.
                Stores store = (Stores) recoverResult;
                CloudDbPresenter p5 = this.presenter;
                Permission getStorePermission = new Permission();
                getStorePermission.setOwnerId(CloudAuthManager.getUserId());
                getStorePermission.setStoreId(store.getId());
                p5.storesView = new StoresView(store, getStorePermission);

                return new SingleCreate<>(new PermissionByIdSource(p5.permissionRepository, p5.permissionId, false));
            default:
                // This expects storesView to be set already, as kind 15 does. A found permission
                // replaces the local one, and an empty result keeps it. In both cases backup info
                // is then loaded with the same BackupLoader kind used in accept case 1.
                Optional perm1 = (Optional) recoverResult;
                CloudDbPresenter p4 = this.presenter;
                if (perm1.value != null) {
                    p4.storesView.permission = (Permission) perm1.value;
                }
                return new SingleCreate<>(new BackupLoader(p4.backupRepository, 2));
        }

    }

}
