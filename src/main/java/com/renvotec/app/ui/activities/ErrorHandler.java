/*
 * An RxJava Consumer that serves two SelectActivity callbacks, chosen by kind. Kind 0 takes a
 * Store and shows its name on the toolbar title with the store's colour as background. Any other
 * kind takes a Throwable, prints it, shows its message in a toast and hides the title.
 */
package com.renvotec.app.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

public final class ErrorHandler implements Consumer {
    public final int kind;
    public final SelectActivity activity;

    public ErrorHandler(SelectActivity selectActivity, int kind) {
        this.kind = kind;
        this.activity = selectActivity;
    }

    @Override
    public final void accept(Object obj) {
        AppCompatActivity selectActivity = this.activity;
        // The casts rely on callers pairing kind 0 with a Store and any other kind with a
        // Throwable; a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                TextView textView = (TextView) selectActivity.findViewById(R.id.toolbar_title);
                // Layouts without toolbar_title are skipped without error, in this branch and in
                // the error branch.
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(((Store) obj).name);
                    textView.setBackgroundColor(((Store) obj).getColor());
                    return;
                }
                return;
            default:
                Throwable th = (Throwable) obj;
                th.printStackTrace();
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                TextView textView2 = (TextView) selectActivity.findViewById(R.id.toolbar_title);
                if (textView2 != null) {
                    textView2.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
