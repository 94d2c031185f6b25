/*
 * Handles the OK button of the manual column-entry dialog. It normalizes the typed text and
 * validates it against the setting's stored value and the other columns. On success it passes the
 * text to the callback and then closes the dialog. Empty or invalid input leaves the dialog open.
 */
package com.renvotec.app.ui.components.dialogs;

import app.data.tasks.EmitterCallback;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.models.settings.BaseSetting;
import com.renvotec.app.ui.exceptions.InvalidExcelColumnException;
import com.renvotec.app.utils.GuiUtils;

import java.util.ArrayList;
import java.util.Locale;

public final class ExcelColumnInputClickListener implements View.OnClickListener {
    public final ExcelColumnDialogPicker picker;
    public final EditText input;
    public final BaseSetting setting;
    public final ArrayList columns;
    /**
     * Typed as StringResultCallback, while the constructor is given an EmitterCallback.
     */
    public final StringResultCallback callback;
    public final AlertDialog dialog;

    public ExcelColumnInputClickListener(ExcelColumnDialogPicker picker, EditText input, BaseSetting setting, ArrayList columns, EmitterCallback callback, AlertDialog dialog) {
        super();
        this.picker = picker;
        this.input = input;
        this.setting = setting;
        this.columns = columns;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        // Trimmed and upper-cased with Locale.ROOT, so " ab " becomes "AB" whatever the device
        // locale.
        String column = input.getText().toString().trim().toUpperCase(Locale.ROOT);
        // Empty input shows a hint toast and keeps the dialog open.
        if (TextUtils.isEmpty(column)) {
            GuiUtils.showToastResource(R.string.enter_excel_column, 1);
        } else {
            String key = setting.getKey();
            // Validation compares against the setting's stored value, not the currentColumn that
            // the list branch uses.
            String value = (String) setting.getValue();
            try {
                picker.nameValidator.validateColumnName(key, column, value, columns);
            } catch (InvalidExcelColumnException e) {
                GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                // The field is cleared after a rejected name so the user can type again.
                input.setText("");
                return;
            }
            // The result is delivered before the dialog is dismissed.
            callback.onStringResult(column);
            dialog.dismiss();
        }
    }
}
