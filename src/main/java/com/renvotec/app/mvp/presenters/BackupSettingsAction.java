/*
 * Completion action for BackupSettingsPresenter: every type clears the loading flag, and every
 * type except 0 also closes the progress dialog.
 */
package com.renvotec.app.mvp.presenters;


import io.reactivex.functions.Action;

public final class BackupSettingsAction implements Action {
    public final int type;
    public final BackupSettingsPresenter presenter;

    public BackupSettingsAction(BackupSettingsPresenter backupSettingsPresenter, int i) {
        this.type = i;
        this.presenter = backupSettingsPresenter;
    }

    @Override
    public final void run() {
        // Types 1, 2, 3 and any other value run identical steps; only type 0 leaves the progress
        // dialog open.
        switch (this.type) {
            case 0:
                this.presenter.loading = false;
                return;
            case 1:
                BackupSettingsPresenter backupSettingsPresenter = this.presenter;
                backupSettingsPresenter.loading = false;
                backupSettingsPresenter.getViewState().closeProgressDialog();
                return;
            case 2:
                BackupSettingsPresenter backupSettingsPresenter2 = this.presenter;
                backupSettingsPresenter2.loading = false;
                backupSettingsPresenter2.getViewState().closeProgressDialog();
                return;
            case 3:
                BackupSettingsPresenter backupSettingsPresenter3 = this.presenter;
                backupSettingsPresenter3.loading = false;
                backupSettingsPresenter3.getViewState().closeProgressDialog();
                return;
            // This catches every type above 3 as well, with the same effect as types 1 to 3.
            default:
                BackupSettingsPresenter backupSettingsPresenter4 = this.presenter;
                backupSettingsPresenter4.loading = false;
                backupSettingsPresenter4.getViewState().closeProgressDialog();
                return;
        }
    }
}
