/*
 * Success and error consumers for cloud backup operations, chosen by mode. Every mode except the
 * default clears presenter.loading before reacting. Modes 1, 3 and 5 and the default cast obj to
 * Throwable and show its localized message. Mode 0 confirms a deletion, mode 2 reloads the list,
 * and mode 4 stores and displays the loaded backups.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class CloudBackupListConsumer implements Consumer {
    public final int mode;
    public final CloudBackupListPresenter presenter;

    public CloudBackupListConsumer(CloudBackupListPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            // The emitted value is ignored; any success shows the deleted toast.
            case 0:
                presenter.loading = false;
                presenter.getViewState().closeProgress();
                GuiUtils.showToastResource(R.string.backup_deleted, 1);
                return;
            case 1: {
                Throwable error = (Throwable) obj;
                presenter.loading = false;
                presenter.getViewState().closeProgress();
                GuiUtils.showToastOrDefault(error.getLocalizedMessage());
                return;
            }
            // The emitted value is ignored. loadBackups is called with true after loading is
            // cleared.
            case 2:
                presenter.loading = false;
                presenter.loadBackups(true);
                return;
            // Unlike modes 1 and 5, this error path leaves the progress view open.
            case 3: {
                Throwable error = (Throwable) obj;
                presenter.loading = false;
                GuiUtils.showToastOrDefault(error.getLocalizedMessage());
                return;
            }
            case 4: {
                ArrayList list = (ArrayList) obj;
                // The presenter keeps the same list object that is then handed to the view, so
                // both refer to one list.
                presenter.backups = list;
                presenter.loading = false;
                presenter.getViewState().closeProgress();
                presenter.getViewState().getDataFinished(presenter.backups);
                return;
            }
            case 5: {
                Throwable error = (Throwable) obj;
                presenter.loading = false;
                GuiUtils.showToastOrDefault(error.getLocalizedMessage());
                presenter.getViewState().closeProgress();
                return;
            }
            // The default mode refreshes the list before showing the error and does not clear
            // loading itself.
            default: {
                Throwable error = (Throwable) obj;
                presenter.refreshBackups();
                GuiUtils.showToastOrDefault(error.getLocalizedMessage());
                return;
            }
        }
    }
}
