package com.renvotec.app.data.managers;

import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.utils.FileUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * Appends a line to a log file. Log 0 is the subscriptions log, written only while its setting is
 * on; log 1 is the external scanner log. Each file is kept under 10 MB.
 */
public final class LogFileWriter implements CompletableOnSubscribe {
    public final String message;
    public final int log;

    public LogFileWriter(String message, int log) {
        this.message = message;
        this.log = log;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        if (log == 1) {
            FileUtils.appendLog(10, message, FileUtils.getExternalScanLogPath());
        } else if (SettingProvider.writeSubsLogs.getBool()) {
            FileUtils.appendLog(10, message, FileUtils.getSubsLogPath());
        }
        emitter.onComplete();
    }
}
