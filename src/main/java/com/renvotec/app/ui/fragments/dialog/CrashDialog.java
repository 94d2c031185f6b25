/*
 * Shows an error in a dialog that cannot be cancelled, built from a custom layout, with the
 * throwable's message as its text. The constructor picks the close listener: the host context when
 * it implements Listener, otherwise a method reference that clears this dialog's own RxManager.
 * Both buttons are created with null handlers, and the show listener receives this whole object.
 * CrashReporter is an inner class, so it reads the same throwable the dialog was built with.
 */
package com.renvotec.app.ui.fragments.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renvotec.app.R;
import com.renvotec.app.data.managers.RxManager;

import java.util.ArrayList;

public class CrashDialog {
    public final Context context;
    public final Throwable throwable;
    public final RxManager rxManager = new RxManager();
    public AlertDialog dialog;
    public final CrashReporter crashReporter = new CrashReporter();
    /**
     * Told when the dialog closes after a report: the host when it listens, otherwise the
     * dialog's own work is released.
     */
    public Listener listener;

    public CrashDialog(Context context, Throwable throwable) {
        this.context = context;
        this.throwable = throwable;
        // The method reference is bound to this dialog's rxManager, so a context that does not
        // listen still leaves listener non-null.
        listener = context instanceof Listener ? (Listener) context : rxManager::clearDisposables;
    }

    public interface Listener {
        void onDialogClosed();
    }

    /**
     * Builds the report that is mailed: the error, then its stack trace, one line per frame.
     */
    public final class CrashReporter {
        public ArrayList<String> sendCrash() {
            ArrayList<String> lines = new ArrayList<>();
            // String.valueOf gives the throwable's toString as the first line; each following line
            // is one frame of getStackTrace.
            lines.add(String.valueOf(throwable));
            for (StackTraceElement element : throwable.getStackTrace()) {
                lines.add("    at " + element);
            }
            return lines;
        }
    }

    public final void showErrorDialog(String title) {
        String errorMessage = throwable.getMessage();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.crash_dialog_layout, null);

        TextView tvError = v.findViewById(R.id.err_message);
        tvError.setText(errorMessage);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppTheme_AlertDialog);
        builder.setView(v);
        builder.setTitle(title);

        // Back press and outside taps cannot dismiss the dialog.
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.grant_access_cancel, null);
        builder.setNegativeButton(R.string.button_cancel, null);
        dialog = builder.create();
        // The listener gets this object, so it can reach the dialog, the throwable, the reporter
        // and the close listener.
        dialog.setOnShowListener(new CrashDialogShowListener(this));
        dialog.show();
    }
}
