/*
 * Shows a single-choice dialog for assigning an Excel column name to a custom column. The
 * constructor fills the validator and repository fields from the app component. A kind 0
 * DialogClickListener built here reads those fields and rxManager to validate the picked name and
 * save it.
 */
package com.renvotec.app.ui.components.dialogs;

import android.app.Activity;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.managers.ExcelColumnNameValidator;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class CustomColumnExcelDialogHandler {

    public final RxManager rxManager;
    @Inject
    public ExcelColumnNameValidator columnNameValidator;
    @Inject
    public TovarCustomColumnRepository columnRepository;
    public final Activity activity;

    public CustomColumnExcelDialogHandler(Activity activity) {
        rxManager = new RxManager();
        // Injection has to happen before showColumnNamePicker runs, because that method and the
        // click listener both read the injected fields.
        StockApp.getInstance().getAppComponent().injectCustomColumnExcelDialogHandler(this);
        this.activity = activity;
    }

    public void showColumnNamePicker(TovarCustomColumn column, BaseCallback callback) {
        List<String> names = new ArrayList<>();
        names.add(ResUtils.getString(R.string.title_dont_export));
        // The "don't export" title sits at index 0, so each resource name is one position later in
        // names than in the resource array.
        names.addAll(Arrays.asList(StockApp.getInstance().getResources().getStringArray(R.array.excel_column_names)));

        String[] columnNamesArray = names.toArray(new String[0]);
        List<String> columnNames = columnNameValidator.getExcelColumnNames();
        String excelName = column.excelName;
        int selectedIndex = 0;
        // A stored "-" keeps the selection at 0, the "don't export" entry. A name missing from the
        // list makes indexOf return -1.
        if (!excelName.equals("-")) {
            selectedIndex = names.indexOf(excelName);
        }
        // The listener resolves the clicked index only against columnNamesArray; columnNames from
        // the validator is handed to the dialog separately.
        DialogUtils.showSingleChoiceDialog(activity, ResUtils.getString(R.string.title_select_column),
                columnNames, columnNamesArray, selectedIndex, ResUtils.getString(R.string.button_choice),
                new DialogClickListener(this, column, columnNamesArray, callback, 0), null);
    }
}
