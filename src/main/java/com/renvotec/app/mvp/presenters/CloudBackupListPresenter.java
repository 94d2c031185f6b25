/*
 * Lists cloud backups. The list loads on each view attach and again on request, and the loading
 * flag keeps only one request in flight. A load shows progress, runs BackupLoader on rxManager's
 * schedulers, and sends success and error to CloudBackupListConsumer with codes 4 and 5, while
 * disposing a pending load triggers CloudBackupListAction with code 0. onSyncDone clears the flag,
 * closes progress and re-enables transactionManager, and refreshBackups calls it first so that a
 * stale flag cannot block the reload.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.repos.firebase.BackupLoader;
import com.renvotec.app.data.repos.firebase.BackupRepository;
import com.renvotec.app.data.repos.firebase.TransactionRepository;
import com.renvotec.app.mvp.views.CloudBackupListView;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;

import java.util.ArrayList;

import moxy.InjectViewState;

@InjectViewState
public class CloudBackupListPresenter extends BasePresenter<CloudBackupListView> {

    public BackupRepository backupRepository;
    public StockDbHelper dbHelper;
    public TransactionRepository transactionRepository;
    public TransactionManager transactionManager;

    /**
     * While null, loadBackups fetches even when loadRemote is false.
     */
    public ArrayList backups;

    public CloudBackupListPresenter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudBackupListPresenter(this);
    }

    @Override
    public final void attachView(CloudBackupListView view) {
        super.attachView(view);
        // Passing false reuses an already held list, so reattaching the view does not refetch.
        loadBackups(false);
    }

    public final void onSyncDone() {
        loading = false;
        getViewState().closeProgress();
        transactionManager.enable();
    }

    /**
     * Ends a restore that failed or was disposed like a finished one: sync done, then the list is
     * reloaded.
     */
    public final void refreshBackups() {
        // Order matters: loadBackups returns at once while loading is true, so the flag must be
        // cleared first.
        onSyncDone();
        loadBackups(true);
    }

    public final void loadBackups(boolean loadRemote) {
        // Calls made during a running load are dropped, not queued.
        if(loading) {
            return;
        }

        // Example: attaching with backups set and loadRemote false does nothing, while
        // refreshBackups passes true and fetches again.
        if(backups == null || loadRemote) {
            loading = true;
            getViewState().showProgress();
            BackupRepository backupRepository = this.backupRepository;
            BackupLoader backupListTask = new BackupLoader(backupRepository, 0);
            Single single = new SingleCreate<>(backupListTask);
            RxManager rxManager = this.rxManager;
            Single on = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler);
            CloudBackupListAction disposeAction = new CloudBackupListAction(this, 0);
            // The dispose action runs only if the observer is disposed before a result arrives,
            // such as when it is disposed mid-load.
            Single backupsSingle = new SingleDoOnDispose<>(on, disposeAction);
            CloudBackupListConsumer onSuccess = new CloudBackupListConsumer(this, 4);
            CloudBackupListConsumer onError = new CloudBackupListConsumer(this, 5);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
            backupsSingle.subscribe(observer);
            addDisposable(observer);
        }
    }
}
