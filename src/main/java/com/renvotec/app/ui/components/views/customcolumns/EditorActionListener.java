/*
 * Handles keyboard editor actions for two kinds of target chosen by type. Type 0 moves focus to a
 * given view on "next". Any other type clicks an AlertDialog's positive button on "done". It
 * returns true only when it acted, so other actions keep their default handling.
 */
package com.renvotec.app.ui.components.views.customcolumns;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int type;
    /**
     * Typed as KeyEvent.Callback because View and Dialog both implement it, and it is cast per
     * type.
     */
    public final KeyEvent.Callback callback;

    public EditorActionListener(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        KeyEvent.Callback callback = this.callback;
        switch (type) {
            case 0:
                // "next" action moves the focus to the given view
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    ((View) callback).requestFocus();
                    handled = true;
                }
                return handled;
            default:
                // "done" action presses the dialog button
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ((AlertDialog) callback).getButton(DialogInterface.BUTTON_POSITIVE).callOnClick();
                    handled = true;
                }
                return handled;
        }
    }
}
