/*
 * Completion action for CloudBackupListPresenter operations. Modes 0 and 1 clear loading and close
 * the progress view, mode 2 only clears loading, and any other mode reloads the backup list.
 */
package com.renvotec.app.mvp.presenters;


import io.reactivex.functions.Action;

public final class CloudBackupListAction implements Action {
    public final int mode;
    public final CloudBackupListPresenter presenter;

    public CloudBackupListAction(CloudBackupListPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.presenter.loading = false;
                this.presenter.getViewState().closeProgress();
                return;
            case 1:
                this.presenter.loading = false;
                this.presenter.getViewState().closeProgress();
                return;
            // Mode 2 leaves any progress view open.
            case 2:
                this.presenter.loading = false;
                return;
            // refreshBackups is called without touching the loading flag here.
            default:
                this.presenter.refreshBackups();
                return;
        }
    }
}
