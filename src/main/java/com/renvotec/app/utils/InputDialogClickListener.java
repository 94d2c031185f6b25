/*
 * Handles the confirm button of a text-input dialog. It reads the EditText and optionally trims
 * the text. An empty value is rejected with a toast while the dialog stays open; any other value
 * goes to the callback and the dialog is dismissed.
 */
package com.renvotec.app.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.StringResultCallback;

public final class InputDialogClickListener implements View.OnClickListener {
    public final boolean trimText;
    public final EditText editText;
    public final boolean allowEmpty;
    public final StringResultCallback callback;
    public final AlertDialog dialog;
    public InputDialogClickListener(boolean trimText, EditText editText, boolean allowEmpty, StringResultCallback callback, AlertDialog dialog) {
        this.trimText = trimText;
        this.editText = editText;
        this.allowEmpty = allowEmpty;
        this.callback = callback;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        String text = trimText ? editText.getText().toString().trim() : editText.getText().toString();
        // Emptiness is tested after trimming. With trimText set, an input of only spaces counts as
        // empty and is rejected; without it, that same input passes.
        if(!allowEmpty && TextUtils.isEmpty(text)) {
            GuiUtils.showToastResource(R.string.error_empty_value, 1);
            return;
        }
        callback.onStringResult(text);
        dialog.dismiss();    }
}
