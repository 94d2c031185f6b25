/*
 * Shows the two ways of choosing an Excel column and reports the chosen one through an RxJava
 * SingleEmitter. The constructor fixes the mode. In mode 0, target is the array of column labels,
 * and the tapped item is validated before an ExcelColumn is emitted. In mode 1, target is the
 * Activity, and a free-text input dialog opens. Its OK button is handled by
 * ExcelColumnInputClickListener, which receives the emitter wrapped in an EmitterCallback. The
 * emitter is signalled only after validation passes.
 */
package com.renvotec.app.ui.components.dialogs;

import app.data.tasks.EmitterCallback;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.ExcelColumn;
import com.renvotec.app.data.models.settings.BaseSetting;
import com.renvotec.app.system.keyboard.KeyboardHandlerView;
import com.renvotec.app.ui.components.validators.ExcelColumnInputFilter;
import com.renvotec.app.ui.exceptions.InvalidExcelColumnException;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;

public final class ExcelColumnClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the onClick branch. 0 handles a list item; 1, or any other non-zero value, opens
     * manual entry.
     */
    public final int mode;
    public final ExcelColumnDialogPicker picker;
    /**
     * Holds a CharSequence[] in mode 0 and an Activity in mode 1. onClick casts it without a
     * check, so it must match the mode.
     */
    public final Object target;
    public final SingleEmitter emitter;
    public final BaseSetting setting;
    public final String currentColumn;
    public final ArrayList columns;

    /**
     * Manual-entry constructor. The emitter comes third here but last in the other constructor.
     */
    public ExcelColumnClickListener(ExcelColumnDialogPicker picker, Activity target, SingleEmitter emitter, BaseSetting setting, String currentColumn, ArrayList columns) {
        mode = 1;
        this.picker = picker;
        this.target = target;
        this.emitter = emitter;
        this.setting = setting;
        this.currentColumn = currentColumn;
        this.columns = columns;
    }

    /**
     * List-item constructor. The array must be the one shown in the dialog so that the click
     * position indexes into it.
     */
    public ExcelColumnClickListener(ExcelColumnDialogPicker picker, CharSequence[] target, BaseSetting setting, String currentColumn, ArrayList columns, SingleEmitter emitter) {
        mode = 0;
        this.picker = picker;
        this.target = target;
        this.setting = setting;
        this.currentColumn = currentColumn;
        this.columns = columns;
        this.emitter = emitter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // which is the tapped position in the list, and the same number is stored as the
                // ExcelColumn index.
                String column = ((CharSequence[]) target)[which].toString();
                String key = setting.getKey();
                try {
                    // Checks the column against currentColumn and the other columns for this
                    // setting key. On failure a toast is shown and the method returns, so the
                    // dialog stays open and the emitter is not signalled.
                    picker.nameValidator.validateColumnName(key, column, currentColumn, columns);
                } catch (InvalidExcelColumnException e) {
                    GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                    return;
                }
                // The dialog is dismissed before the result is emitted.
                dialog.dismiss();
                emitter.onSuccess(new ExcelColumn(which, column));
                break;
            }
            default: {
                // Lets the user type a column name by hand
                Activity activity = (Activity) target;
                // If the activity does not implement KeyboardHandlerView, nothing is shown and the
                // emitter is never signalled.
                if (activity instanceof KeyboardHandlerView) {
                    KeyboardHandlerView view = (KeyboardHandlerView) activity;
                    if (!view.getContext().isFinishing()) {
                        ExcelColumnInputFilter filter = new ExcelColumnInputFilter();
                        EmitterCallback callback = new EmitterCallback(emitter, 3);
                        View layout = (LinearLayout) view.getContext().getLayoutInflater().inflate(R.layout.view_excel_column_input, null);
                        EditText input = (EditText) layout.findViewById(R.id.excel_column_edit);
                        input.setText(null);
                        input.requestFocus();
                        // The field accepts only what ExcelColumnInputFilter lets through.
                        input.setFilters(new InputFilter[]{filter});
                        // Finishing is checked again after inflating, just before the dialog is
                        // built.
                        if (!view.getContext().isFinishing()) {
                            CustomAlertDialog builder = new CustomAlertDialog(view.getContext(), R.style.AppTheme_AlertDialog);
                            builder.setTitle(currentColumn);
                            builder.setCancelable(true);
                            builder.setView(layout);
                            // The null listener is replaced after show(), so a tap on OK does not
                            // auto-dismiss and the replacement listener decides when to close.
                            builder.setPositiveButton(R.string.button_ok, null);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            // getButton returns the button only once the dialog has been shown, so
                            // this must follow show().
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ExcelColumnInputClickListener(picker, input, setting, columns, callback, alertDialog));
                        }
                    }
                }
                break;
            }
        }
    }
}
