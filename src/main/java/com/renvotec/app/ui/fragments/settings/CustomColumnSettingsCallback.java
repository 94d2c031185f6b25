/*
 * One callback class fills several roles for the custom-column and file settings screens; the
 * interface method called and the action code decide how fragment and value are cast. value is a
 * Preference for onComplete and action 4 clicks, a preference key for onIntegerResult, a
 * TovarCustomColumn for execute and other clicks, and an optional BaseCallback for accept. A
 * mismatched pair fails with ClassCastException. accept builds one settings row per custom column,
 * and each row's command is a new instance carrying that column, so tapping the row reaches
 * execute.
 */
package com.renvotec.app.ui.fragments.settings;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.settings.Setting;
import com.renvotec.app.data.models.settings.SettingBuilder;
import com.renvotec.app.data.models.settings.SettingType;
import com.renvotec.app.ui.activities.editors.MultiActionCallback;
import com.renvotec.app.utils.DialogUtils;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;

public final class CustomColumnSettingsCallback implements IntegerSimpleResultCallback, BaseCallback, Consumer, Setting.Command, Preference.OnPreferenceClickListener {
    public final int action;
    public final Object value;
    public final Fragment fragment;

    public CustomColumnSettingsCallback(Fragment fragment, Object value, int action) {
        this.action = action;
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void onComplete() {
        switch (this.action) {
            default:
                ((BasePreferenceFragment) this.fragment).updateSummary((Preference) this.value);
                return;
        }
    }

    @Override
    public void execute(Setting setting) {
        switch (this.action) {
            default:
                CloudFileSettingsFragment cloudFileSettingsFragment = (CloudFileSettingsFragment) this.fragment;
                // The picked name is handled by CloudFileCommand code 16 on the same fragment.
                cloudFileSettingsFragment.customColumnExcelDialogHandler.showColumnNamePicker((TovarCustomColumn) this.value, new CloudFileCommand(cloudFileSettingsFragment, 16));
                return;
        }
    }

    @Override
    public void onIntegerResult(int i) {
        switch (this.action) {
            default:
                BasePreferenceFragment basePreferenceFragment = (BasePreferenceFragment) this.fragment;
                // Saves the chosen position under the key held in value, then re-initialises the
                // summaries so the list shows it.
                basePreferenceFragment.saveListPreference(i, (String) this.value);
                basePreferenceFragment.initSummaries();
                return;
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.action) {
            default:
                ArrayList arrayList = (ArrayList) obj;
                CloudFileSettingsFragment cloudFileSettingsFragment = (CloudFileSettingsFragment) this.fragment;
                // Appends to the fragment's settings list without clearing it. An empty list adds
                // no rows, but the completion below still runs.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    TovarCustomColumn tovarCustomColumn = (TovarCustomColumn) it.next();
                    StringBuilder sb = new StringBuilder("set column ");
                    sb.append(tovarCustomColumn.columnName);
                    sb.append(" - ");
                    sb.append(tovarCustomColumn.excelName);
                    Log.d("custom_column_excel", sb.toString());
                    // Each row gets its own string preference keyed "fake" with default "-". The
                    // column's excelName goes into the firebase setting, and its columnName
                    // becomes the row title.
                    StringPreference.Builder builder = StringPreference.builder("fake");
                    builder.setDefaultValue("-");
                    StringPreference preference = builder.build();
                    com.renvotec.app.data.models.firebase.settings.Setting firebaseSetting = new com.renvotec.app.data.models.firebase.settings.Setting("fake", tovarCustomColumn.excelName, new CloudProfileSwipeListener(preference), new MultiActionCallback(26));
                    ArrayList arrayList2 = cloudFileSettingsFragment.settings;
                    Setting setting = SettingBuilder.create(SettingType.STANDARD).setting;
                    setting.firebaseSetting = firebaseSetting;
                    setting.title = tovarCustomColumn.columnName;
                    setting.expandable = true;
                    // Code 3 falls to the default branch of execute, which opens the Excel
                    // column-name picker for this column.
                    setting.command = new CustomColumnSettingsCallback(cloudFileSettingsFragment, tovarCustomColumn, 3);
                    arrayList2.add(setting);
                }
                // value may be null here; when it is set, it is told that all rows have been
                // appended.
                BaseCallback baseCallback = (BaseCallback) this.value;
                if (baseCallback != null) {
                    baseCallback.onComplete();
                    return;
                }
                return;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (this.action) {
            case 4:
                FileSettingsFragment fileSettingsFragment = (FileSettingsFragment) this.fragment;
                // Prefilled with the stored csvDelimiter value; the entered text goes to
                // FileSettingsCallbackHandler action 4. Returning true marks the click as handled.
                DialogUtils.showInputDialog(fileSettingsFragment.baseActivity, ((Preference) this.value).getTitle().toString(), StockApp.getPrefsManager().csvDelimiter.getListener.getValue(), false, 16385, false, new FileSettingsCallbackHandler(fileSettingsFragment, 4));
                return true;
            default:
                FileSettingsFragment fileSettingsFragment2 = (FileSettingsFragment) this.fragment;
                // Column names for the non-cloud screen go through customColumnDialogHandler, with
                // the result sent to FileSettingsCallbackHandler code 0.
                fileSettingsFragment2.customColumnDialogHandler.showColumnNamePicker((TovarCustomColumn) this.value, new FileSettingsCallbackHandler(fileSettingsFragment2, 0));
                return true;
        }
    }
}
