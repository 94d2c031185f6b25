/*
 * Click handler for confirmation dialogs on the local backup list, bound to one BackupFile; the
 * index of the clicked button is ignored. Type 0 runs a repository task for that file as an RxJava
 * Single and routes the results to the presenter's consumers. Any other type passes the file's
 * name and path to BackupManager as a type 2 job. Each branch refuses to start while its own
 * earlier work is running: the presenter's loading flag for type 0, BackupManager.backupInProgress
 * for the rest.
 */
package com.renvotec.app.ui.activities;

import android.content.DialogInterface;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.BackupParams;
import com.renvotec.app.data.managers.backup.BackupManager;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.data.repos.BackupRepository;
import com.renvotec.app.mvp.presenters.BackupListConsumer;
import com.renvotec.app.mvp.presenters.BackupListPresenter;
import com.renvotec.app.mvp.presenters.PresenterAction;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;

import app.tasks.TaskDispatcher;

public final class BackupDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final BackupListActivity listActivity;
    public final BackupFile backupFile;

    public BackupDialogClickListener(BackupListActivity backupListActivity, BackupFile backupFile, int type) {
        this.type = type;
        this.listActivity = backupListActivity;
        this.backupFile = backupFile;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BackupFile backupFile = this.backupFile;
        BackupListActivity backupListActivity = this.listActivity;
        switch (this.type) {
            case 0:
                BackupListPresenter backupListPresenter = backupListActivity.backupListPresenter;
                // loading is set before the Single is built, so later clicks return early until
                // something clears the flag.
                if (!backupListPresenter.loading) {
                    backupListPresenter.loading = true;
                    backupListPresenter.getViewState().showProgress();
                    BackupRepository repository = backupListPresenter.backupRepository;
                    repository.getClass();
                    // TaskDispatcher in mode 3 does the work on the subscribe scheduler, and the
                    // outcome is delivered on the observe scheduler.
                    Single observedSingle = new SingleCreate(new TaskDispatcher(3, repository, backupFile)).subscribeOn(backupListPresenter.rxManager.subscribeScheduler).observeOn(backupListPresenter.rxManager.observeScheduler);
                    PresenterAction presenterAction = new PresenterAction(backupListPresenter, 0);
                    // PresenterAction in mode 0 runs if the subscription is disposed before it
                    // finishes.
                    SingleDoOnDispose singleDoOnDispose = new SingleDoOnDispose(observedSingle, presenterAction);
                    BackupListConsumer successConsumer = new BackupListConsumer(backupListPresenter, 2);
                    BackupListConsumer errorConsumer = new BackupListConsumer(backupListPresenter, 3);
                    // Consumer mode 2 takes the success value and mode 3 takes the error. The
                    // observer is then registered with the presenter so it can be disposed with
                    // the presenter's other subscriptions.
                    ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(successConsumer, errorConsumer);
                    singleDoOnDispose.subscribe(consumerSingleObserver);
                    backupListPresenter.addDisposable(consumerSingleObserver);
                    return;
                }
                return;
            default:
                int screenId = BackupListActivity.screenId;
                // This check comes before showProgress, so a busy manager only produces a toast
                // and the screen is not left showing progress.
                if (BackupManager.backupInProgress) {
                    backupListActivity.getClass();
                    GuiUtils.showToastResource(R.string.backup_in_progress, 1);
                    return;
                }
                backupListActivity.showProgress();
                BackupManager backupManager = backupListActivity.backupManager;
                backupManager.getClass();
                BackupParams backupParams = new BackupParams();
                // Job type 2 uses the backup's fileName as folderName and its path as comment,
                // whereas ActivityCallback's type 3 job carries a Uri.
                backupParams.type = 2;
                backupParams.folderName = backupFile.fileName;
                backupParams.comment = backupFile.path;
                backupManager.startBackup(backupParams);
                return;
        }
    }
}
