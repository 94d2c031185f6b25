/*
 * Carries out the action confirmed in a backup notice dialog, chosen by the actionType given at
 * construction. Two codes open file pickers that carry a BackupActionListener with code 5 or 6,
 * matching the archive-unpack and database-restore branches of its d method. Codes 0 and 1 clear
 * data through the presenter's database helper, in an RxJava chain that first takes the
 * presenter's loading flag and is registered with the presenter for disposal. Codes 2 and 3 hand
 * off to the fragment's sign request handling or to the help screen.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.DialogInterface;

import com.renvotec.app.R;
import com.renvotec.app.data.managers.MultiModeHandler;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.domain.event.PaywallSourceScreen;
import com.renvotec.app.mvp.presenters.BackupSettingsAction;
import com.renvotec.app.mvp.presenters.BackupSettingsCallback;
import com.renvotec.app.mvp.presenters.BackupSettingsPresenter;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.activities.HelpContentActivity;
import com.valrarex.filedialog.SafDialog;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;

public final class BackupDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final BackupSettingsFragment fragment;
    public BackupDialogClickListener(BackupSettingsFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            // Reached from the notice for preference code 13. Listener code 5 selects the branch
            // of BackupActionListener.d that unpacks the archive into the images directory.
            case 4:
                BackupSettingsFragment documentsFragment = fragment;
                BaseActivity documentsActivity = documentsFragment.baseActivity;
                SafDialog.Builder documentsBuilder = SafDialog.a(documentsActivity, documentsActivity.storageHelper);

                documentsBuilder.this$0.d = 0;
                documentsBuilder.a("application/zip");
                BackupActionListener documentsListener = new BackupActionListener(documentsFragment, 5);
                documentsBuilder.this$0.b = documentsListener;
                documentsBuilder.this$0.show();
                break;

            case 0:
                BackupSettingsFragment backupSettingsFragment2 = fragment;

                BackupSettingsPresenter documentsPresenter = backupSettingsFragment2.backupSettingsPresenter;
                // A clear requested while another job holds loading is dropped without a
                // message.
                if (documentsPresenter.loading) {
                    return;
                }

                documentsPresenter.loading = true;
                documentsPresenter.getViewState().showProgressDialog(R.string.clearing_data);

                // clearDocumentsData supplies the Single. Subscription and the first hand-off both
                // use rxManager's subscribeScheduler, so the two MultiModeHandler steps, 12 and
                // then 13, run there before the result moves to observeScheduler.
                Single<Boolean> documentsCount = documentsPresenter.dbHelper.clearDocumentsData();

                RxManager rxManager = documentsPresenter.rxManager;
                Scheduler scheduler = rxManager.subscribeScheduler;
                Single singleSubscribeOn = documentsCount.subscribeOn(scheduler);
                Single singleObserveOn = singleSubscribeOn.observeOn(scheduler);
                MultiModeHandler multiModeHandler1 = new MultiModeHandler(12);
                SingleFlatMap singleFlatMap2 = new SingleFlatMap(singleObserveOn, multiModeHandler1);
                MultiModeHandler multiModeHandler2 = new MultiModeHandler(13);
                SingleFlatMap singleFlatMap3 = new SingleFlatMap(singleFlatMap2, multiModeHandler2);
                Scheduler scheduler2 = rxManager.observeScheduler;
                Single singleObserveOn2 = singleFlatMap3.observeOn(scheduler2);
                // The dispose action runs if the observer added to the presenter is disposed
                // before the chain finishes. The two callbacks receive the success value or the
                // error on observeScheduler.
                BackupSettingsAction action3 = new BackupSettingsAction(documentsPresenter, 4);
                SingleDoOnDispose singleDoOnDispose = new SingleDoOnDispose(singleObserveOn2, action3);
                BackupSettingsCallback backupSettingsCallback = new BackupSettingsCallback(documentsPresenter, 0);
                BackupSettingsCallback backupSettingsCallback2 = new BackupSettingsCallback(documentsPresenter, 1);
                ConsumerSingleObserver singleSubscribe = new ConsumerSingleObserver<>(backupSettingsCallback, backupSettingsCallback2);
                singleDoOnDispose.subscribe(singleSubscribe);
                documentsPresenter.addDisposable(singleSubscribe);
                break;

            case 1:
                // Reached from the notice for preference code 17. It uses the same lock and
                // scheduling as code 0, but clearAllData feeds a single MultiModeHandler step with
                // code 11.
                BackupSettingsPresenter dataAddPresenter = fragment.backupSettingsPresenter;
                if (dataAddPresenter.loading) {
                    return;
                }

                dataAddPresenter.loading = true;
                dataAddPresenter.getViewState().showProgressDialog(R.string.clearing_data);
                Single<Boolean> all = dataAddPresenter.dbHelper.clearAllData();

                RxManager rxManager1 = dataAddPresenter.rxManager;
                Scheduler subscribeScheduler = rxManager1.subscribeScheduler;
                Single singleSubscribeOn2 = all.subscribeOn(subscribeScheduler);
                Single singleObserveOn3 = (SingleObserveOn) singleSubscribeOn2.observeOn(subscribeScheduler);
                MultiModeHandler multiModeHandler3 = new MultiModeHandler(11);


                SingleFlatMap singleFlatMap = new SingleFlatMap(singleObserveOn3, multiModeHandler3);
                Scheduler observeScheduler = rxManager1.observeScheduler;
                Single singleObserveOn4 = singleFlatMap.observeOn(observeScheduler);

                BackupSettingsAction action4 = new BackupSettingsAction(dataAddPresenter, 2);
                SingleDoOnDispose singleDoOnDispose5 = new SingleDoOnDispose(singleObserveOn4, action4);
                BackupSettingsCallback delayedEmptyDetails = new BackupSettingsCallback(dataAddPresenter, 3);
                BackupSettingsCallback errorEmptyDetails = new BackupSettingsCallback(dataAddPresenter, 4);
                ConsumerSingleObserver cleanupCheckDetails = new ConsumerSingleObserver<>(delayedEmptyDetails, errorEmptyDetails);
                singleDoOnDispose5.subscribe(cleanupCheckDetails);
                dataAddPresenter.addDisposable(cleanupCheckDetails);
                break;

            case 3:
                // Opens the help content with the paywall source set to the backup screen.
                HelpContentActivity.startWithPaywall(fragment.baseActivity, PaywallSourceScreen.BACKUP);
                break;

            case 2:
                // Passes sign request 4 to the fragment, the same entry point the preference
                // handlers use with 2 and 3.
                fragment.processSignRequest(4);
                break;

            default:
                // Reached through code 5 from the notice for preference code 11. Listener code 6
                // lands in the default branch of BackupActionListener.d, which replaces the live
                // database with the picked file.
                BackupSettingsFragment mediaFragment = fragment;
                BaseActivity mediaActivity = mediaFragment.baseActivity;
                SafDialog.Builder mediaBuilder = SafDialog.a(mediaActivity, mediaActivity.storageHelper);

                mediaBuilder.this$0.d = 0;
                mediaBuilder.a("application/octet-stream");
                BackupActionListener mediaListener = new BackupActionListener(mediaFragment, 6);
                mediaBuilder.this$0.b = mediaListener;
                mediaBuilder.this$0.show();
                break;
        }
    }
}
