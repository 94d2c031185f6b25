/*
 * Serves as the RxJava callback for the backup settings presenter, covering the results of backup
 * loading, restore, Drive and manual-backup streams. The kind number fixed at construction picks
 * the branch inside accept(Object). Success kinds cast the value to Boolean and error kinds cast
 * it to Throwable, so a kind paired with the wrong stream fails with ClassCastException. Most
 * branches clear the presenter's loading flag, close its progress dialog and show a toast. apply
 * turns a Boolean into a Single that either queries the backup repository or emits 0L. The
 * two-argument accept then maps that Long to the last backup date shown on the view.
 */
package com.renvotec.app.mvp.presenters;

import android.content.Intent;

import com.renvotec.app.R;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.Date;

import app.data.tasks.BackupQuery;

public final class BackupSettingsCallback implements Consumer, Function, BiConsumer {
    /**
     * Chooses the branch in accept(Object). Kinds 9 and 10 fall into the same default branch as
     * any unlisted value.
     */
    public final int kind;
    public final BackupSettingsPresenter presenter;

    public BackupSettingsCallback(BackupSettingsPresenter backupSettingsPresenter, int i) {
        this.kind = i;
        this.presenter = backupSettingsPresenter;
    }

    @Override
    public void accept(Object obj) {
        // Kinds 0 and 3 run the same success steps, and so do error kinds 1 and 4. Each branch
        // differs from the others only in the message resource it toasts.
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                BackupSettingsPresenter backupSettingsPresenter = this.presenter;
                backupSettingsPresenter.loading = false;
                backupSettingsPresenter.getViewState().closeProgressDialog();
                GuiUtils.showToastResource(R.string.backup_loaded, 1);
                return;
            case 1:
                Throwable th = (Throwable) obj;
                BackupSettingsPresenter backupSettingsPresenter2 = this.presenter;
                backupSettingsPresenter2.loading = false;
                backupSettingsPresenter2.getViewState().closeProgressDialog();
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.backup_load_error) + " " + th.getLocalizedMessage());
                return;
            case 2:
                Throwable th2 = (Throwable) obj;
                BackupSettingsPresenter backupSettingsPresenter3 = this.presenter;
                backupSettingsPresenter3.loading = false;
                backupSettingsPresenter3.getViewState().closeProgressDialog();
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.error_restore_import_db) + " " + th2.getLocalizedMessage());
                return;
            case 3:
                Boolean bool2 = (Boolean) obj;
                BackupSettingsPresenter backupSettingsPresenter4 = this.presenter;
                backupSettingsPresenter4.loading = false;
                backupSettingsPresenter4.getViewState().closeProgressDialog();
                GuiUtils.showToastResource(R.string.backup_loaded, 1);
                return;
            case 4:
                Throwable th3 = (Throwable) obj;
                BackupSettingsPresenter backupSettingsPresenter5 = this.presenter;
                backupSettingsPresenter5.loading = false;
                backupSettingsPresenter5.getViewState().closeProgressDialog();
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.backup_load_error) + " " + th3.getLocalizedMessage());
                return;
            // Kind 5 receives an Intent rather than a result and passes it to the view to open the
            // Drive program. It clears loading but leaves the progress dialog as it is.
            case 5:
                Intent intent = (Intent) obj;
                BackupSettingsPresenter backupSettingsPresenter6 = this.presenter;
                backupSettingsPresenter6.loading = false;
                backupSettingsPresenter6.getViewState().openGDriveProgram(intent);
                return;
            case 6:
                Boolean bool3 = (Boolean) obj;
                BackupSettingsPresenter backupSettingsPresenter7 = this.presenter;
                backupSettingsPresenter7.loading = false;
                backupSettingsPresenter7.getViewState().closeProgressDialog();
                backupSettingsPresenter7.getViewState().finishImportImages();
                return;
            case 7:
                Throwable th4 = (Throwable) obj;
                BackupSettingsPresenter backupSettingsPresenter8 = this.presenter;
                backupSettingsPresenter8.loading = false;
                backupSettingsPresenter8.getViewState().closeProgressDialog();
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.error_restore_init_google_drive) + ": " + th4.getLocalizedMessage());
                return;
            // Kind 8 clears loading and toasts the raw error text. It closes no dialog and adds no
            // prefix.
            case 8:
                Throwable th5 = (Throwable) obj;
                this.presenter.loading = false;
                GuiUtils.showToastOrDefault(th5.getLocalizedMessage());
                return;
            // Kinds 9, 10 and any unlisted kind treat the value as a Throwable and close the
            // backup progress rather than the progress dialog. They do not reset loading.
            case 9:
            case 10:
            default:
                Throwable th6 = (Throwable) obj;
                BackupSettingsPresenter backupSettingsPresenter9 = this.presenter;
                backupSettingsPresenter9.getClass();
                GuiUtils.showToastOrDefault(th6.getLocalizedMessage());
                backupSettingsPresenter9.getViewState().closeBackupProgress();
                return;
            // Kind 11 branches on the Boolean. True shows the manual-backup-exceeded dialog, and
            // false goes straight on to create a manual backup.
            case 11:
                Boolean bool4 = (Boolean) obj;
                BackupSettingsPresenter backupSettingsPresenter11 = this.presenter;
                backupSettingsPresenter11.getClass();
                if (bool4.booleanValue()) {
                    backupSettingsPresenter11.getViewState().showManualBackupExceedDialog();
                    return;
                } else {
                    backupSettingsPresenter11.getViewState().createManualBackup();
                    return;
                }
        }
    }

    @Override
    public Object apply(Object obj) {
        Boolean bool = (Boolean) obj;
        BackupSettingsPresenter backupSettingsPresenter = this.presenter;
        backupSettingsPresenter.getClass();
        // True wraps a BackupQuery with mode 0 over the presenter's repository in a Single. False
        // short-circuits with 0L, which the two-argument accept below maps to a null date.
        return bool.booleanValue() ? new SingleCreate(new BackupQuery(backupSettingsPresenter.backupRepository, 0)) : Single.just(0L);
    }

    /**
     * This is the BiConsumer form, which receives either the Long or an error. The error is
     * ignored and the view is still updated.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        Date date;
        Long l = (Long) obj;
        Throwable th = (Throwable) obj2;
        BackupSettingsPresenter backupSettingsPresenter = this.presenter;
        if (l != null) {
            backupSettingsPresenter.getClass();
            // Only a positive value becomes a Date. For example, 0L from apply, or a null value on
            // error, gives null, so the view shows no last backup.
            date = l.longValue() > 0 ? new Date(l.longValue()) : null;
        } else {
            date = null;
        }
        backupSettingsPresenter.getViewState().setLastBackupDate(date);
    }
}
