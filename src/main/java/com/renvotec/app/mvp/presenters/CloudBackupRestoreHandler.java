/*
 * Builds the Single for a cloud backup download and then restores the local database from it.
 * apply maps a cloud-access Boolean to either a BackupTransfer source for backupPath or an
 * Optional holding null, and accept consumes that Optional. On a present value, accept closes the
 * presenter's database helper, copies backupPath over the helper's file and reconnects in a
 * finally block, so the helper is reopened even if the copy throws. Every call to accept ends with
 * onSyncDone and a reload of the backup list.
 */
package com.renvotec.app.mvp.presenters;

import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.Optional;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.repos.firebase.BackupTransfer;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

public final class CloudBackupRestoreHandler implements Function, Consumer {
    public final CloudBackupListPresenter presenter;
    public final String backupPath;

    public CloudBackupRestoreHandler(CloudBackupListPresenter presenter, String backupPath) {
        this.presenter = presenter;
        this.backupPath = backupPath;
    }

    @Override
    public Object apply(Object cloudAccess) {
        CloudBackupListPresenter p = this.presenter;
        // A false flag skips the transfer and yields an empty Optional, which accept treats as
        // nothing to restore.
        return (Boolean) cloudAccess
                ? new SingleCreate<>(new BackupTransfer(p.backupRepository, this.backupPath, CloudDbHelper.getCloudId(), 0))
                : Single.just(new Optional<>(null));
    }

    @Override
    public void accept(Object result) {
        String backupPath = this.backupPath;
        Optional transactionDone = (Optional) result;
        CloudBackupListPresenter presenter = this.presenter;
        // An empty Optional skips the restore but still reaches the sync and reload calls below.
        if (transactionDone.value != null) {
            String dbPath = presenter.dbHelper.getFilePath();
            // With no database path there is no target file, so the helper is neither closed nor
            // reconnected.
            if (!TextUtils.isEmpty(dbPath)) {
                // The helper is closed because the copy replaces the file it has open.
                presenter.dbHelper.close();
                try {
                    if (FileUtils.copyFile(backupPath, dbPath)) {
                        // The toast is shown only when copyFile reports true; a false result shows
                        // nothing.
                        GuiUtils.showToastResource(R.string.restore_completed, 1);
                    }
                } finally {
                    presenter.dbHelper.reconnect();
                }
            }
        }
        presenter.onSyncDone();
        presenter.loadBackups(true);
    }
}
