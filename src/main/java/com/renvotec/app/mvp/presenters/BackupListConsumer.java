/*
 * Consumes the results of BackupListPresenter's RxJava calls, picked by the constructor's type: a
 * loaded backup list, a Boolean result that triggers a reload, or an error from either. Each
 * branch ends by closing the progress view.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.BackupListView;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import moxy.MvpPresenter;

public final class BackupListConsumer implements Consumer {
    public final int type;
    public final BackupListPresenter presenter;

    public BackupListConsumer(BackupListPresenter backupListPresenter, int i) {
        this.type = i;
        this.presenter = backupListPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                BackupListPresenter backupListPresenter = this.presenter;
                // The list is stored on the presenter before it is handed to the view, so later
                // presenter code sees the same list the view shows.
                backupListPresenter.backups = arrayList;
                backupListPresenter.getViewState().getDataFinished(backupListPresenter.backups);
                backupListPresenter.getViewState().closeProgress();
                return;
            case 1:
                Throwable th = (Throwable) obj;
                MvpPresenter mvpPresenter = this.presenter;
                mvpPresenter.getClass();
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                ((BackupListView) mvpPresenter.getViewState()).closeProgress();
                return;
            case 2:
                // The Boolean's value is not read; any result closes progress and reloads the
                // list.
                Boolean bool = (Boolean) obj;
                BackupListPresenter backupListPresenter2 = this.presenter;
                backupListPresenter2.getViewState().closeProgress();
                // loading is cleared first so that it is already false when loadBackups runs.
                backupListPresenter2.loading = false;
                backupListPresenter2.loadBackups();
                return;
            // Any type other than 0 to 2 lands here, and unlike type 1 it also clears the loading
            // flag.
            default:
                Throwable th2 = (Throwable) obj;
                BackupListPresenter backupListPresenter3 = this.presenter;
                backupListPresenter3.getViewState().closeProgress();
                backupListPresenter3.loading = false;
                GuiUtils.showToastOrDefault(th2.getLocalizedMessage());
                return;
        }
    }
}
