package com.renvotec.app.ui.components.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.ExcelExportColumn;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.managers.ExcelColumnNameValidator;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

/**
 * Excel column chooser. Injected, it only holds the column name validator for the settings
 * screens; built for an activity, it is the dialog that lists the Excel columns (A, B, ...) not
 * taken by the given columns and reports the one picked.
 */
public class ExcelColumnDialogPicker {

    public final ExcelColumnNameValidator nameValidator;

    private Activity activity;
    private boolean includeAllItem;
    private ArrayList<ExcelExportColumn> columnValues = new ArrayList<>();
    private StringResultCallback stringResult;
    private AlertDialog dialog;

    @Inject
    public ExcelColumnDialogPicker(ExcelColumnNameValidator nameValidator) {
        this.nameValidator = nameValidator;
    }

    /**
     * includeAllItem puts "-" (no column) first in the list.
     */
    public ExcelColumnDialogPicker(Activity activity, boolean includeAllItem) {
        this.nameValidator = null;
        this.activity = activity;
        this.includeAllItem = includeAllItem;
    }

    /**
     * The columns whose Excel columns are taken.
     */
    public void setColumnValues(ArrayList<ExcelExportColumn> columnValues) {
        this.columnValues = columnValues;
    }

    public void setStringResult(StringResultCallback stringResult) {
        this.stringResult = stringResult;
    }

    public void show() {
        ArrayList<String> items = new ArrayList<>();
        if (includeAllItem) {
            items.add("-");
        }
        for (String name : Arrays.asList(ResUtils.getStringArray(R.array.excel_column_names))) {
            boolean taken = false;
            for (ExcelExportColumn column : columnValues) {
                if (column.setting != null && name.equals(column.setting.getValue())) {
                    taken = true;
                    break;
                }
            }
            if (!taken) {
                items.add(name);
            }
        }
        String[] names = items.toArray(new String[0]);
        dialog = new AlertDialog.Builder(activity)
                .setItems(names, (d, which) -> {
                    if (stringResult != null) {
                        stringResult.onStringResult(names[which]);
                    }
                })
                .create();
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
