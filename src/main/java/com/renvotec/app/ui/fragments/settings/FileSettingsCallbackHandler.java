/*
 * FileSettingsFragment wires these handlers by role. setupPreferences passes mode 1 as the success
 * consumer of the custom column query, mode 2 as the expand panel's click listener and mode 3 as
 * the external file type row's click listener. The fragment reference is the only state they
 * share, and every branch works on that fragment's preference tree. onComplete tears the tree down
 * and rebuilds it through the same sequence onCreate uses.
 */
package com.renvotec.app.ui.fragments.settings;

import android.text.TextUtils;
import android.util.Log;

import androidx.preference.Preference;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ExcelExportColumn;
import com.renvotec.app.data.beans.ExternalFileType;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.ui.components.prefs.ExpandPanelPreference;
import com.renvotec.app.ui.components.prefs.FileSettingPreference;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.scanbarcode.views.ThemedPreferenceCategory;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Multipurpose handler. onStringResult stores the CSV delimiter, accept adds custom column rows, and
 * onComplete rebuilds the screen. Click mode 2 toggles the gallery rows, and other click modes
 * open the file type chooser.
 */
public final class FileSettingsCallbackHandler implements BaseCallback, Consumer, Preference.OnPreferenceClickListener, StringResultCallback {
    public final int mode;
    public final FileSettingsFragment fragment;

    public FileSettingsCallbackHandler(FileSettingsFragment fragment, int a) {
        this.mode = a;
        this.fragment = fragment;
    }

    @Override
    public final void onStringResult(String delimiter) {
        FileSettingsFragment fragment = this.fragment;

        // updateEnabledState here only re-applies the visibility of the price column rows.
        StockApp.getPrefsManager().csvDelimiter.setValue(delimiter);
        fragment.updateEnabledState();
    }

    @Override
    public final void accept(Object obj) {
        // The query's result is expected to be an ArrayList of custom columns. Any other type
        // makes this cast throw.
        ArrayList<TovarCustomColumn> list = (ArrayList<TovarCustomColumn>) obj;
        FileSettingsFragment fragment = this.fragment;

        Log.d("custom_column_excel", "custom column count = " + list.size());
        for (TovarCustomColumn column : list) {
            Log.d("custom_column_excel", "set column " + column.columnName + " - " + column.excelName);

            FileSettingPreference customPreference = new FileSettingPreference(fragment.getContext());
            // Every custom row gets the same key, so a lookup by key can find at most one of them.
            customPreference.setKey("fake");
            String fakeColumnName = column.columnName;

            if (!TextUtils.equals(fakeColumnName, customPreference.getTitle())) {
                customPreference.setTitle(fakeColumnName);
            }
            // The summary shows the column's Excel name when hasExcelName is true, otherwise the
            // empty_value text.
            customPreference.setSummary(column.hasExcelName() ? column.excelName : ResUtils.getString(R.string.empty_value));
            customPreference.setLayoutResource(R.layout.preference_with_image);
            // Custom column rows are made visible, unlike gallery rows.
            customPreference.setVisible(true);
            // Each row gets its own mode 5 click listener bound to its column.
            CustomColumnSettingsCallback callback = new CustomColumnSettingsCallback(fragment, column, 5);

            customPreference.setOnPreferenceClickListener(callback);
            // The category is looked up once per column. If it is missing, the rows are built but
            // never attached.
            ThemedPreferenceCategory category = (ThemedPreferenceCategory) fragment.findPreference("excel_columns_preference_category");
            if (category != null) {
                category.addPreference(customPreference);
            }
        }
    }

    @Override
    public final void onComplete() {
        FileSettingsFragment fragment = this.fragment;

        Log.d("custom_column_excel", "refresh settings");
        // Clearing first keeps rows from being doubled when the XML is inflated again.
        // setupPreferences then refetches cached rows, rewires listeners and reruns the custom
        // column query.
        fragment.getPreferenceScreen().removeAll();
        fragment.addPreferencesFromResource(R.xml.file_fragment_preference);
        fragment.setupPreferences();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        int i = this.mode;
        FileSettingsFragment fragment = this.fragment;
        switch (i) {
            case 2: {
                ExpandPanelPreference filePreference = fragment.expandPanelPreference;
                FileSettingPreference exportPreference = null;

                // This flips the flag. A collapsed panel becomes expanded and an expanded one
                // collapses, and the flag and the panel view are set to the same value.
                boolean showFirst = !fragment.expandPanelPreference.expanded;
                filePreference.expanded = showFirst;
                filePreference.expandPanel.setExpanded(showFirst);

                ArrayList<ExcelExportColumn> galleryColumns = StockApp.getPrefsManager().getGalleryExcelColumns();
                for (ExcelExportColumn excelExportColumn : galleryColumns) {
                    // Gallery rows are keyed by their setting's key, as addCustomColumnPreferences
                    // created them, so each lookup finds the matching row or null.
                    exportPreference = (FileSettingPreference) fragment.findPreference(excelExportColumn.setting.keyListener.getKey());

                    if (exportPreference != null) {
                        exportPreference.setVisible(filePreference.expanded);
                    }
                }

                // Only the last gallery row found is scrolled to. Nothing is passed when none is
                // found.
                if (exportPreference != null) {
                    fragment.scrollToPreference(exportPreference);
                }
                // The panel row itself is hidden on every click.
                filePreference.setVisible(false);
                break;
            }
            default: {
                BasePreferenceFragment fragment2 = fragment;

                // The dialog's items come in the order getDisplayNames returns them, so a checked
                // index refers to that order.
                CharSequence[] types = (CharSequence[]) ExternalFileType.getDisplayNames().toArray(new String[0]);
                // The checked index is 1 only when the stored externalFileType value names the
                // constant at ordinal 1, otherwise 0. valueOf throws if the value names no
                // constant.
                int currentType = ExternalFileType.valueOf(StockApp.getPrefsManager().externalFileType.getListener.getValue()).ordinal() != 1 ? 0 : 1;

                ExternalFileType externalFileType = PrefsManager.getExternalFileType();
                // The same AtomicReference, seeded with the current type, is given to both dialog
                // listeners, so they share the pending selection.
                AtomicReference<ExternalFileType> newType = new AtomicReference<>(externalFileType);
                String title = ResUtils.getString(R.string.title9);

                CsvTypeClickListener callback = new CsvTypeClickListener(newType, 1);
                SettingDialogClickListener dialogClickListener = new SettingDialogClickListener(fragment2, newType, 4);
                DialogUtils.showSingleChoiceDialog(fragment2.baseActivity, title, types, currentType, callback, dialogClickListener);
                break;
            }
        }
        // Both branches report the click as handled.
        return true;
    }
}
