/*
 * saveLog appends a message to the backup log path inside a Completable, and every call is
 * subscribed through the one static RxManager shared by all callers.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.utils.FileUtils;

import io.reactivex.internal.operators.completable.CompletableCreate;

import java.util.ArrayList;

public class LogManager {

    public static final RxManager rxManager = new RxManager();
    public ArrayList<String> pendingLogs;

    public static void saveLog(String logMessage) {
        rxManager.subscribeCompletableDefault(new CompletableCreate(emitter -> {
            FileUtils.appendLog(10, logMessage, FileUtils.getBackupLogPath());
            emitter.onComplete();
        }));
    }
}
