/*
 * Loads the backup list and shows it in its view. It starts the load on the first view attach,
 * unless a list is already held. Results and errors go to BackupListConsumer instances chosen by
 * index.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.repos.BackupRepository;
import com.renvotec.app.mvp.views.BackupListView;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import moxy.InjectViewState;
import app.data.tasks.BackupQuery;
import app.callbacks.StartupTask;

@InjectViewState
public class BackupListPresenter extends BasePresenter<BackupListView> {

    public BackupRepository backupRepository;
    public ArrayList backups;

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // A non-null backups list skips the reload, so a view attached again reuses what is
        // already held.
        if (backups == null) {
            this.loadBackups();
        }
    }

    /**
     * Shows progress, then hands the backup query single to rxManager. Consumer 0 takes the list,
     * consumer 1 the error, and a StartupTask is the third handler.
     */
    public final void loadBackups() {
        getViewState().showProgress();
        BackupQuery backupQuery = new BackupQuery(backupRepository, 1);
        SingleCreate backupsSingle = new SingleCreate<>(backupQuery);
        BackupListConsumer listConsumer = new BackupListConsumer(this, 0);
        BackupListConsumer errorConsumer = new BackupListConsumer(this, 1);
        StartupTask subscriptionHandler = new StartupTask(1);
        rxManager.subscribeSingleWithHandlers(backupsSingle, listConsumer, subscriptionHandler, errorConsumer);
    }

    public BackupListPresenter() {
        StockApp.getInstance().getAppComponent().injectBackupListPresenter(this);
    }
}
