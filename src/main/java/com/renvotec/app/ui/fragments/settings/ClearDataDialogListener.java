/*
 * Dialog click handler whose action is fixed by the mode given at construction, not by the button
 * pressed. Mode 0 deletes the backup log and subscription log files at once on the calling thread.
 * Any other mode wraps DocNumberResetTask over the fragment's document repository in a Single,
 * runs it on the io scheduler and delivers its outcome on the main thread. That subscription is
 * then registered with the fragment's rxManager.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.DialogInterface;

import com.renvotec.app.ui.activities.editors.MultiActionCallback;
import com.renvotec.app.utils.FileUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

import app.data.tasks.DocNumberResetTask;

public final class ClearDataDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final CommonSettingsFragment fragment;

    public ClearDataDialogListener(CommonSettingsFragment fragment, int a) {
        this.mode = a;

        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the stored mode decides the branch. The dialog and the which index are never read.
        switch (this.mode) {
            case 0: {
                FileUtils.deleteFile(FileUtils.getBackupLogPath());
                FileUtils.deleteFile(FileUtils.getSubsLogPath());
                return;
            }
            default: {
                CommonSettingsFragment fragment = this.fragment;
                DocNumberResetTask docNumberResetTask = new DocNumberResetTask(fragment.documentRepository, 0);
                // The reset task becomes the Single's source, so it runs when the Single is
                // subscribed to below, not here.
                SingleCreate singleCallable = new SingleCreate<>(docNumberResetTask);
                // subscribeOn keeps the reset work off the main thread. observeOn brings success
                // and error back to the main thread, so the consumers may touch the UI.
                Single observable = singleCallable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                MultiActionCallback successConsumer = new MultiActionCallback(29);
                // RxCallbackHandler in mode 0 shows the failure's localized message as a toast.
                RxCallbackHandler errorConsumer = new RxCallbackHandler(0);
                ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver<>(successConsumer, errorConsumer);

                observable.subscribe(consumerSingleObserver);

                // The observer is also a Disposable, and it is handed to the fragment's rxManager
                // together with the running subscription.
                fragment.rxManager.addDisposable(consumerSingleObserver);
                return;
            }
        }
    }
}
