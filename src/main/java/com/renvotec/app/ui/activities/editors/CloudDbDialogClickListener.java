/*
 * Handles the click on the cloud database notice dialogs. Type 0 runs the restore chain: a
 * transaction task, two presenter steps chained with flatMap, and result handlers back on the
 * observe scheduler. Any other type opens a file picker for binary files, and the picked file goes
 * to CloudDbCallback type 0 for import.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.DialogInterface;

import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.managers.TransactionTask;
import com.renvotec.app.mvp.presenters.CloudDbCompletionAction;
import com.renvotec.app.mvp.presenters.CloudDbPresenter;
import com.renvotec.app.mvp.presenters.CloudDbStepHandler;
import com.valrarex.filedialog.SafDialog;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;

public final class CloudDbDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 restores, and any other value opens the picker.
     */
    public final int type;
    public final CloudDbActivity activity;

    public CloudDbDialogClickListener(CloudDbActivity cloudDbActivity, int type) {
        this.type = type;
        this.activity = cloudDbActivity;
    }

    /**
     * The button index which is not read, so the same action runs for every button that invokes
     * this listener.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CloudDbActivity cloudDbActivity = this.activity;
        if (this.type != 0) {
            SafDialog.Builder builder = SafDialog.a(cloudDbActivity, cloudDbActivity.storageHelper);
            SafDialog safDialog = builder.this$0;
            safDialog.d = 0;
            builder.a("application/octet-stream");
            // CloudDbCallback type 0 imports a .bp file with images and any other name as a plain
            // database.
            safDialog.c = new CloudDbCallback(cloudDbActivity, 0);
            safDialog.show();
            return;
        }
        CloudDbPresenter cloudDbPresenter = cloudDbActivity.cloudDbPresenter;
        // This uses the same guard as the other chains: a run already in progress makes the click
        // a no-op.
        if (!cloudDbPresenter.loading) {
            cloudDbPresenter.loading = true;
            cloudDbPresenter.getViewState().showProgress();
            TransactionManager transactionManager = cloudDbPresenter.transactionManager;
            Single createExecuteSingle = new SingleCreate<>(new TransactionTask(transactionManager, 0));
            RxManager rxManager = cloudDbPresenter.rxManager;
            // Both schedulers are the subscribe scheduler, so step handlers 7 and 8 run off the
            // observe scheduler. Only the last observeOn switches.
            Single e2 = createExecuteSingle.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.subscribeScheduler);
            SingleFlatMap mapped = new SingleFlatMap<>(e2, new CloudDbStepHandler(cloudDbPresenter, 7));
            Single e3 = new SingleFlatMap<>(mapped, new CloudDbStepHandler(cloudDbPresenter, 8)).observeOn(rxManager.observeScheduler);
            CloudDbCompletionAction cloudDbCompletionAction = new CloudDbCompletionAction(cloudDbPresenter, 3);
            Single disposeAware = new SingleDoOnDispose<>(e3, cloudDbCompletionAction);
            CloudDbStepHandler cloudDbStepHandler = new CloudDbStepHandler(cloudDbPresenter, 10);
            // Step handler 10 receives success and step handler 11 receives errors. Disposal
            // triggers completion action 3.
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(cloudDbStepHandler, new CloudDbStepHandler(cloudDbPresenter, 11));
            disposeAware.subscribe(observer);
            cloudDbPresenter.addDisposable(observer);
        }
    }
}
