/*
 * Click handler for confirmation dialogs on the cloud backup list, bound to one BackupFile. Type 0
 * runs a single repository operation on that file. Any other type builds a multi-step chain that
 * works on the file and a new local path and ends in CloudBackupRestoreHandler. Both branches do
 * nothing while the presenter's loading flag is set, set that flag themselves, and register their
 * observer with the presenter so it is disposed along with its other subscriptions.
 */
package com.renvotec.app.ui.activities;

import android.content.DialogInterface;

import com.renvotec.app.data.managers.MultiModeHandler;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.data.repos.firebase.BackupRepository;
import com.renvotec.app.data.repos.firebase.CloudSingleSource;
import com.renvotec.app.mvp.presenters.PrintListTask;
import com.renvotec.app.mvp.presenters.CloudBackupListAction;
import com.renvotec.app.mvp.presenters.CloudBackupListConsumer;
import com.renvotec.app.mvp.presenters.CloudBackupListPresenter;
import com.renvotec.app.mvp.presenters.CloudBackupRestoreHandler;
import com.renvotec.app.mvp.presenters.PresenterStepHandler;
import com.renvotec.app.utils.FileUtils;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class CloudBackupDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final CloudBackupListActivity listActivity;
    public final BackupFile backupFile;

    public CloudBackupDialogClickListener(CloudBackupListActivity cloudBackupListActivity, BackupFile backupFile, int type) {
        this.type = type;
        this.listActivity = cloudBackupListActivity;
        this.backupFile = backupFile;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0: {
                CloudBackupListPresenter cloudBackupListPresenter = this.listActivity.cloudBackupListPresenter;
                // Unlike the other branch, type 0 does not call showProgress before starting.
                if (!cloudBackupListPresenter.loading) {
                    cloudBackupListPresenter.loading = true;
                    BackupRepository repository = cloudBackupListPresenter.backupRepository;
                    repository.getClass();
                    // CloudSingleSource in mode 3 does the work on the subscribe scheduler, and
                    // the result is delivered on the observe scheduler.
                    Single observedSingle = new SingleCreate(new CloudSingleSource(repository, this.backupFile, 3)).subscribeOn(cloudBackupListPresenter.rxManager.subscribeScheduler).observeOn(cloudBackupListPresenter.rxManager.observeScheduler);
                    CloudBackupListAction cloudBackupListAction = new CloudBackupListAction(cloudBackupListPresenter, 2);
                    SingleDoOnDispose singleDoOnDispose = new SingleDoOnDispose(observedSingle, cloudBackupListAction);
                    // Consumer modes 2 and 3 take the success value and the error, and
                    // CloudBackupListAction in mode 2 runs if the subscription is disposed.
                    CloudBackupListConsumer successConsumer = new CloudBackupListConsumer(cloudBackupListPresenter, 2);
                    CloudBackupListConsumer errorConsumer = new CloudBackupListConsumer(cloudBackupListPresenter, 3);
                    ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(successConsumer, errorConsumer);
                    singleDoOnDispose.subscribe(consumerSingleObserver);
                    cloudBackupListPresenter.addDisposable(consumerSingleObserver);
                    return;
                }
                return;
            }
            default: {
                CloudBackupListPresenter cloudBackupListPresenter = this.listActivity.cloudBackupListPresenter;
                if (!cloudBackupListPresenter.loading) {
                    cloudBackupListPresenter.loading = true;
                    cloudBackupListPresenter.getViewState().showProgress();
                    // The path is built once here and shared by the PrintListTask step and both
                    // CloudBackupRestoreHandler instances, so every step uses the same folder
                    // under the storage directory.
                    String backupPath = FileUtils.getStorageDir() + "/" + FileUtils.getCompactTimestamp();
                    RxManager rxManager = cloudBackupListPresenter.rxManager;
                    // The transaction manager is stopped first. Both subscribeOn and observeOn use the
                    // subscribe scheduler here, so this chain stays off the observe scheduler.
                    Single downloadSingle = new SingleFlatMap(new SingleFlatMap(cloudBackupListPresenter.transactionManager.createExecuteSingle(), new MultiModeHandler(14)), new PrintListTask(cloudBackupListPresenter, backupPath, this.backupFile, 0)).subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.subscribeScheduler);
                    // The steps run strictly in order: stop, download, presenter step,
                    // restore. Each starts only after the previous one emits. An error at any step
                    // skips the remaining steps and reaches the error consumer. Only the final
                    // result is switched to the observe scheduler.
                    Single restoreSingle = new SingleFlatMap(new SingleFlatMap(downloadSingle, new PresenterStepHandler(2, cloudBackupListPresenter, this.backupFile)), new CloudBackupRestoreHandler(cloudBackupListPresenter, backupPath)).observeOn(rxManager.observeScheduler);
                    // CloudBackupListAction in mode 3 runs if the chain is disposed before it
                    // finishes.
                    CloudBackupListAction cloudBackupListAction = new CloudBackupListAction(cloudBackupListPresenter, 3);
                    SingleDoOnDispose singleDoOnDispose = new SingleDoOnDispose(restoreSingle, cloudBackupListAction);
                    // A second CloudBackupRestoreHandler with the same path receives the final
                    // success value; it is separate from the instance used as the last flatMap
                    // step.
                    CloudBackupRestoreHandler cloudBackupRestoreHandler = new CloudBackupRestoreHandler(cloudBackupListPresenter, backupPath);
                    // Consumer mode 6 receives an error from any step of the chain.
                    CloudBackupListConsumer errorConsumer = new CloudBackupListConsumer(cloudBackupListPresenter, 6);
                    ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(cloudBackupRestoreHandler, errorConsumer);
                    singleDoOnDispose.subscribe(consumerSingleObserver);
                    cloudBackupListPresenter.addDisposable(consumerSingleObserver);
                    return;
                }
                return;
            }
        }
    }
}
