package com.renvotec.app.system;

import app.attachments.tasks.Dispatcher;
import app.attachments.tasks.TaskDispatcher;

import app.listeners.FileSingleSource;

import android.app.Activity;

import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.utils.FileUtils;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import com.renvotec.app.utils.outlines.ZipFilesSource;

/**
 * Runs an Rx pipeline in the background and delivers its result on the main thread. The first step
 * is a Single created from a ZipFilesSource over the attachments and prefix. Its result is then
 * flat-mapped through a FileSingleSource built from prefix and line2. The subscription is kept in
 * rxManager.
 */
public class SendLogHelper {
    public final RxManager rxManager = new RxManager();

    public final void sendLog(Activity activity, String line1, String line2,
                              ArrayList<File> attachments, String prefix) {
        String logsDir = FileUtils.storageDirPath;
        Single single = new SingleCreate<>(new ZipFilesSource(attachments, prefix));
        Scheduler io = Schedulers.io();
        // Creation and the following flat-map both run on the io scheduler; only the final
        // callbacks move to the main thread.
        Single observedOn = single.subscribeOn(io).observeOn(io);
        Single resultSingle = new SingleFlatMap<>(observedOn, new FileSingleSource(prefix, line2, 0))
                .observeOn(AndroidSchedulers.mainThread());
        // success and error callbacks
        ConsumerSingleObserver disposable = new ConsumerSingleObserver<>(
                new TaskDispatcher(this, activity, line1, line2, 3), new Dispatcher(this, 8));
        resultSingle.subscribe(disposable);
        // Registering the observer lets rxManager dispose it and cut off callbacks to the
        // activity.
        rxManager.addDisposable(disposable);
    }
}
