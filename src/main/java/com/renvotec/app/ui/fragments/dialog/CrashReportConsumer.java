/*
 * Handles the result of a crash dialog action as an RxJava consumer, with the mode deciding what
 * the emitted item is. Mode 0 expects a list and passes it, with a subject string and the
 * diagnostic log zip path, to SendLogHelper.sendLog. Any other mode expects a Throwable and
 * reports it as non-fatal. Both paths then dismiss the dialog if it exists and notify its
 * listener.
 */
package com.renvotec.app.ui.fragments.dialog;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDialog;

import com.renvotec.app.R;
import com.renvotec.app.data.security.ObfuscateData;
import com.renvotec.app.system.SendLogHelper;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class CrashReportConsumer implements Consumer {

    public final CrashDialog dialog;
    public final int mode;

    private static final int MODE_SEND_MAIL = 0;

    public CrashReportConsumer(CrashDialog crashDialog, int mode){
        this.mode = mode;
        this.dialog = crashDialog;
    }

    @Override
    public void accept(Object item) {
        switch (mode) {
            case MODE_SEND_MAIL: {
                ArrayList list = (ArrayList) item;
                SendLogHelper helper = new SendLogHelper();
                // dialog.context must be an Activity here, or the cast throws.
                Activity activity = (Activity) dialog.context;
                String subject = ResUtils.getString(R.string.error_report_subject);
                String logsPath = FileUtils.getDiagnosticLogZipPath();
                ObfuscateData.init();
                helper.sendLog(activity, "support@mail.example", subject, list, logsPath);
                AppCompatDialog appCompatDialog = dialog.dialog;
                if (appCompatDialog != null) {
                    appCompatDialog.dismiss();
                }
                // onDialogClosed runs even when the dialog reference is null, so the listener is
                // told either way; dialog.listener itself must be non-null.
                dialog.listener.onDialogClosed();
                break;
            }
            default: {
                Throwable throwable = (Throwable) item;
                NonFatalCrashTrackerKt.reportNonFatal(throwable);
                AppCompatDialog appCompatDialog = dialog.dialog;
                if (appCompatDialog != null) {
                    appCompatDialog.dismiss();
                }
                dialog.listener.onDialogClosed();
                break;
            }
        }
    }
}
