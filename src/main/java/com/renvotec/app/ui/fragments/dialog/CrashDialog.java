package com.renvotec.app.ui.fragments.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renvotec.app.R;
import com.renvotec.app.data.managers.RxManager;

/**
 * Shows a throwable's message in a dialog. The dialog field stays null until showErrorDialog() has
 * run.
 */
public class CrashDialog {
    public final Context context;
    public final Throwable throwable;
    public final RxManager rxManager = new RxManager();
    public AlertDialog dialog;

    public CrashDialog(Context context, Throwable throwable) {
        this.context = context;
        this.throwable = throwable;
    }

    public final void showErrorDialog(String title) {
        // Throwable.getMessage() may return null, and the error view is then left empty.
        String errorMessage = throwable.getMessage();
        LayoutInflater inflater = LayoutInflater.from(context);
        // No parent is passed because the view is handed to the dialog as its content.
        View v = inflater.inflate(R.layout.crash_dialog_layout, null);

        TextView tvError = v.findViewById(R.id.err_message);
        tvError.setText(errorMessage);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppTheme_AlertDialog);
        builder.P.t = v;
        builder.P.d = title;

        builder.P.m = false;

        builder.f(R.string.grant_access_cancel, null);
        builder.d(R.string.button_cancel, null);
        // Assigned before show() so that the show listener, which is given this object, can
        // already reach the dialog.
        dialog = builder.a();
        dialog.setOnShowListener(new CrashDialogShowListener(this));
        dialog.show();
    }
}
