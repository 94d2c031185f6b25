/*
 * Routes each button of the cloud database screen to its action, chosen by the type given when the
 * listener was built. Some actions act at once: they open the export sheet, start recovery or open
 * the backup list. The clearing and backup actions build RxJava chains on the presenter's
 * schedulers, and two more actions only show a notice dialog whose listener continues in
 * CloudDbDialogClickListener. Every chain built here registers its observer for disposal, and the
 * presenter's loading flag keeps the presenter chains from starting twice.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renvotec.app.R;
import com.renvotec.app.data.managers.MultiModeHandler;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.mvp.presenters.CloudBackupUploader;
import com.renvotec.app.mvp.presenters.CloudDbCompletionAction;
import com.renvotec.app.mvp.presenters.CloudDbPresenter;
import com.renvotec.app.mvp.presenters.CloudDbStepHandler;
import com.renvotec.app.mvp.presenters.MultiPurposeCallback;
import com.renvotec.app.ui.activities.CloudBackupListActivity;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.NetworkCheckSubscribe;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.schedulers.Schedulers;

public final class CloudDbClickListener implements View.OnClickListener {

    /**
     * 0 export sheet, 1 recovery, 2 clear data, 3 backup, 4 restore notice, 5 backup list, 6
     * notice with the clear_data texts; any other value runs the network check.
     */
    public final int type;
    public final CloudDbActivity activity;

    public CloudDbClickListener(CloudDbActivity cloudDbActivity, int type) {
        this.type = type;
        this.activity = cloudDbActivity;
    }

    @Override
    public final void onClick(View view) {
        CloudDbActivity cloudDbActivity = this.activity;
        switch (this.type) {
            case 0:
                ExportFileBottomSheet exportFileBottomSheet = cloudDbActivity.exportSheet;
                // The sheet's callback is replaced on every tap, so results go to a fresh
                // CloudDbExportSheetCallback for this activity.
                exportFileBottomSheet.callback = new CloudDbExportSheetCallback(cloudDbActivity);
                exportFileBottomSheet.show(cloudDbActivity.getSupportFragmentManager(), (String) null);
                return;
            case 1:
                cloudDbActivity.cloudRecoverPresenter.recover();
                return;
            case 2:
                CloudDbPresenter cloudDbPresenter = cloudDbActivity.cloudDbPresenter;
                // The loading flag is set before the work starts, so a second tap while it is
                // still true does nothing.
                if (!cloudDbPresenter.loading) {
                    cloudDbPresenter.loading = true;
                    cloudDbPresenter.getViewState().showProgress();
                    Single<Boolean> clearAllData = cloudDbPresenter.stockDbHelper.clearAllData();
                    RxManager rxManager = cloudDbPresenter.rxManager;
                    // Clearing runs on the subscribe scheduler and its result is delivered on the
                    // observe scheduler.
                    Single single = clearAllData.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler);
                    CloudDbCompletionAction cloudDbCompletionAction = new CloudDbCompletionAction(cloudDbPresenter, 0);
                    // If the subscription is disposed before it finishes, CloudDbCompletionAction
                    // type 0 runs.
                    Single disposeAware = new SingleDoOnDispose<>(single, cloudDbCompletionAction);
                    CloudDbStepHandler cloudDbStepHandler = new CloudDbStepHandler(cloudDbPresenter, 4);
                    // Step handler 4 receives the Boolean result and step handler 9 receives any
                    // error.
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(cloudDbStepHandler, new CloudDbStepHandler(cloudDbPresenter, 9));
                    disposeAware.subscribe(observer);
                    // Registering the observer lets the presenter dispose this run together with
                    // its other subscriptions.
                    cloudDbPresenter.addDisposable(observer);
                    return;
                }
                return;
            case 3:
                CloudDbPresenter cloudDbPresenter2 = cloudDbActivity.cloudDbPresenter;
                if (!cloudDbPresenter2.loading) {
                    String filePath = cloudDbPresenter2.stockDbHelper.getFilePath();
                    // Without a database file path there is nothing to back up, so the tap ends
                    // with a toast and the loading flag stays unchanged.
                    if (TextUtils.isEmpty(filePath)) {
                        GuiUtils.showToastResource(R.string.backup_failed, 1);
                        return;
                    }
                    cloudDbPresenter2.loading = true;
                    cloudDbPresenter2.getViewState().showProgressDialog(R.string.backup_creating);
                    Single createExecuteSingle = cloudDbPresenter2.transactionManager.createExecuteSingle();
                    RxManager rxManager2 = cloudDbPresenter2.rxManager;
                    // Both subscribeOn and observeOn use the subscribe scheduler here, so the
                    // transaction and both flatMap steps stay off the observe scheduler until the
                    // last observeOn.
                    SingleFlatMap mapped = new SingleFlatMap(createExecuteSingle.subscribeOn(rxManager2.subscribeScheduler).observeOn(rxManager2.subscribeScheduler), new MultiModeHandler(15));
                    // The uploader gets the file path read above.
                    Single q = new SingleFlatMap<>(mapped, new CloudBackupUploader(cloudDbPresenter2, filePath, 0)).observeOn(rxManager2.observeScheduler);
                    Single disposeAware2 = new SingleDoOnDispose<>(q, new CloudDbCompletionAction(cloudDbPresenter2, 1));
                    // Step handler 1 takes success and step handler 2 takes errors. Disposal runs
                    // completion action 1.
                    ConsumerSingleObserver observer2 = new ConsumerSingleObserver<>(new CloudDbStepHandler(cloudDbPresenter2, 1), new CloudDbStepHandler(cloudDbPresenter2, 2));
                    disposeAware2.subscribe(observer2);
                    cloudDbPresenter2.addDisposable(observer2);
                    return;
                }
                return;
            case 4:
                // Nothing is restored here. The dialog's listener, CloudDbDialogClickListener type
                // 0, starts the restore chain.
                DialogUtils.showNoticeDialog(cloudDbActivity, cloudDbActivity.getString(R.string.recover_db_title), cloudDbActivity.getString(R.string.recover_db_summary), new CloudDbDialogClickListener(cloudDbActivity, 0));
                return;
            case 5:
                cloudDbActivity.startActivity(new Intent(cloudDbActivity, CloudBackupListActivity.class));
                return;
            case 6:
                // The listener for this notice is CloudDbDialogClickListener type 1, which opens a
                // file picker for import.
                DialogUtils.showNoticeDialog(cloudDbActivity, cloudDbActivity.getString(R.string.clear_data_title), cloudDbActivity.getString(R.string.clear_data_summary), new CloudDbDialogClickListener(cloudDbActivity, 1));
                return;
            default:
                NetworkCheckSubscribe networkCheckSubscribe = new NetworkCheckSubscribe(true);
                // The check runs on the io scheduler and its Boolean comes back on the main
                // thread, where CloudDbCallback type 2 can show the confirmation dialog.
                Single networkCheck = new SingleCreate<>(networkCheckSubscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                ConsumerSingleObserver observer3 = new ConsumerSingleObserver<>(new CloudDbCallback(cloudDbActivity, 2), new MultiPurposeCallback(25));
                networkCheck.subscribe(observer3);
                // This subscription is kept by the activity's own RxManager, not the presenter's.
                cloudDbActivity.rxManager.addDisposable(observer3);
                return;
        }
    }
}
