/*
 * Drives the backup settings screen by loading backup information whenever a view attaches and by
 * creating a backup on request. Each flow wraps a task object in an RxJava Single and sends its
 * results to BackupSettingsCallback instances, which are told apart only by the integer code
 * passed with the presenter. The constructor hands the presenter to the app component, and
 * createBackup reads backupRepository, so that call must have set the field before a backup is
 * started.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.repos.BackupRepository;
import com.renvotec.app.mvp.views.BackupSettingsView;
import com.renvotec.app.utils.NetworkCheckSubscribe;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.schedulers.Schedulers;

import moxy.InjectViewState;
import app.callbacks.StartupTask;
import app.data.tasks.BackupQuery;

@InjectViewState
public class BackupSettingsPresenter extends BasePresenter<BackupSettingsView> {
    public BackupRepository backupRepository;
    public StockDbHelper dbHelper;

    public BackupSettingsPresenter() {
        StockApp.getInstance().getAppComponent().injectBackupSettingsPresenter(this);
    }

    @Override
    public final void attachView(BackupSettingsView view) {
        super.attachView(view);
        // The load runs on every attach, not only the first, so a recreated view gets fresh backup
        // info.
        loadBackupInfo();
    }

    public final void createBackup() {
        BackupRepository backupRepository = this.backupRepository;
        BackupQuery backupTask = new BackupQuery(backupRepository, 2);
        SingleCreate create = new SingleCreate<>(backupTask);
        // Codes 11 and 12 select the success and error handling inside the same callback class.
        BackupSettingsCallback onSuccess = new BackupSettingsCallback(this, 11);
        BackupSettingsCallback onError = new BackupSettingsCallback(this, 12);
        StartupTask handler = new StartupTask(1);
        // Scheduling and disposal are left to rxManager here, unlike loadBackupInfo, which sets
        // its own schedulers and registers its observer itself.
        rxManager.subscribeSingleWithHandlers(create, onSuccess, handler, onError);
    }

    public final void loadBackupInfo() {
        NetworkCheckSubscribe networkCheck = new NetworkCheckSubscribe(false);
        Single single = new SingleCreate<>(networkCheck);
        Scheduler scheduler = Schedulers.io();
        // Subscribing and observing on the io scheduler keeps the network check and the
        // flat-mapped step (code 9) off the main thread.
        Single on = single.subscribeOn(scheduler).observeOn(scheduler);
        BackupSettingsCallback mapper = new BackupSettingsCallback(this, 9);
        // Only the flat-mapped result is moved to the main thread, where the view can be touched.
        Single fileInfoSingle = new SingleFlatMap<>(on, mapper).observeOn(AndroidSchedulers.mainThread());
        BackupSettingsCallback resultCallback = new BackupSettingsCallback(this, 10);
        // BiConsumerSingleObserver hands the value and the error to one callback (code 10), so
        // that callback gets a null for whichever side did not occur.
        BiConsumerSingleObserver observer = new BiConsumerSingleObserver<>(resultCallback);
        fileInfoSingle.subscribe(observer);
        // Registering the observer lets the presenter dispose a load that is still pending.
        addDisposable(observer);
    }
}
