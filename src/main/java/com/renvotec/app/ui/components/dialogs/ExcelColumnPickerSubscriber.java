/*
 * Runs when the Single is subscribed and shows the dialog for editing one setting. If the
 * setting's key matches the excelImageSize setting, a number input dialog limited to 0–2000 opens,
 * and NumberSettingSaver stores the value and reports through an EmitterCallback. Otherwise, it
 * builds the list of column names, optionally led by a "not set" entry. It then opens a
 * single-choice dialog with two ExcelColumnClickListener instances: one in list mode for items,
 * and one in manual-entry mode passed as the last argument. The emitter is signalled only through
 * those listeners or callbacks.
 */
package com.renvotec.app.ui.components.dialogs;

import app.data.tasks.EmitterCallback;

import android.app.Activity;
import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.settings.BaseSetting;
import com.renvotec.app.data.models.settings.StringSetting;
import com.renvotec.app.system.keyboard.KeyboardHandlerView;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Arrays;
import com.renvotec.app.utils.outlines.NumberSettingSaver;

public final class ExcelColumnPickerSubscriber implements SingleOnSubscribe {
    public final com.renvotec.app.ui.components.dialogs.ExcelColumnDialogPicker picker;
    public final BaseSetting setting;
    /**
     * When true, a "not set" entry is put before the column names.
     */
    public final boolean includeAllItem;
    public final Activity activity;
    public final String currentColumn;
    public final java.util.ArrayList columns;

    public ExcelColumnPickerSubscriber(com.renvotec.app.ui.components.dialogs.ExcelColumnDialogPicker picker, BaseSetting setting, Activity activity, boolean includeAllItem, String currentColumn, java.util.ArrayList columns) {
        super();
        this.picker = picker;
        this.setting = setting;
        this.activity = activity;
        this.includeAllItem = includeAllItem;
        this.currentColumn = currentColumn;
        this.columns = columns;
    }

    @Override
    public final void subscribe(SingleEmitter it) {
        StringSetting numberSetting = StockApp.getPrefsManager().excelImageSize;
        // Settings are matched by key, not by object identity.
        boolean isNumberSetting = setting.getKey().equals(numberSetting.getKey());
        if (isNumberSetting) {
            // The numeric setting is edited with a number input instead of the column list
            if (!activity.isFinishing()) {
                // The activity must implement KeyboardHandlerView here, because the cast is
                // unchecked.
                KeyboardHandlerView view = (KeyboardHandlerView) activity;
                StringSetting valueSetting = StockApp.getPrefsManager().excelImageSize;
                String title = ResUtils.getString(R.string.excel_column_picker_title);
                int defaultValue = ResUtils.getInteger(R.integer.quantity_excel_img_size);
                EmitterCallback callback = new EmitterCallback(it, 4);
                String value = (String) valueSetting.getValue();
                // An empty stored value falls back to the integer resource default. For example,
                // "" becomes the value of quantity_excel_img_size.
                int currentValue = ConvertUtils.toInteger(TextUtils.isEmpty(value) ? String.valueOf(defaultValue) : value);
                // The input dialog allows values from 0 to 2000.
                DialogUtils.showInputDialog(view.getContext(), title, null, currentValue, 0, 2000,
                        new NumberSettingSaver(valueSetting, callback));
            }
        } else {
            ArrayList items = new ArrayList<>();
            if (includeAllItem) {
                // This entry shifts every column label one position down, so click positions count
                // it.
                items.add(ResUtils.getString(R.string.value_not_set));
            }
            items.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.excel_column_names)));
            // The String[] from toArray is used as the CharSequence[] the dialog needs.
            CharSequence[] itemArray = (CharSequence[]) items.toArray(new String[0]);
            ArrayList usedColumns = picker.nameValidator.getExcelColumnNames();
            String value = (String) setting.getValue();
            if (!activity.isFinishing()) {
                // "-" selects position 0. Any other value is looked up with indexOf, which gives
                // -1 when the value is not in the list. value must be non-null for equals.
                int checkedItem = value.equals("-") ? 0 : items.indexOf(value);
                String neutralText = ResUtils.getString(R.string.clear_column);
                // The item listener receives the stored value as its current column, while the
                // manual-entry listener receives the currentColumn field, which also titles its
                // dialog.
                ExcelColumnClickListener itemListener = new ExcelColumnClickListener(picker, itemArray, setting, value, columns, it);
                DialogUtils.showSingleChoiceDialog(activity, currentColumn, usedColumns, itemArray, checkedItem, neutralText, itemListener,
                        new ExcelColumnClickListener(picker, activity, it, setting, currentColumn, columns));
            }
        }
    }
}
