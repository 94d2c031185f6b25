/*
 * Connects an ExternalCaptureActivity to three callback roles. Completion of a BaseCallback
 * operation and the return of a launched activity both resume scanning through restartScan. accept
 * emails the external scan log. The activity reference is fixed at construction and used by all
 * three paths.
 */
package com.renvotec.app.ui.activities.capture;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.system.EmailHelper;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

public class ExternalCaptureCallback implements BaseCallback, ActivityResultCallback, Consumer {
    public final ExternalCaptureActivity activity;

    public ExternalCaptureCallback(ExternalCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.restartScan();
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        // The ActivityResult is cast but its result code and data do not affect what happens:
        // every return restarts scanning.
        activity.restartScan();
    }

    @Override
    public void accept(Object o) throws Exception {
        Intent data = (Intent) o;
        EmailHelper emailHelper = new EmailHelper();
        // The log file is attached here and also read into the message body below, both from the
        // same FileUtils.getExternalScanLogPath location.
        emailHelper.attachments.add(new File(FileUtils.getExternalScanLogPath()));
        emailHelper.subject = ResUtils.getString(R.string.scan_log_subject);
        // Lines are joined with newline separators, so a log read as the two lines A1 and B2
        // becomes a body of A1, a line break, then B2.
        emailHelper.text = String.join("\n", FileUtils.readLines(FileUtils.getExternalScanLogPath()));
        emailHelper.sendEmail(activity);
    }
}
