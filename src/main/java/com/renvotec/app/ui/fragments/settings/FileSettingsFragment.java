/*
 * Settings screen for import and export file options. onCreate injects, inflates
 * file_fragment_preference and runs setupPreferences. That caches the price and expand panel rows,
 * wires click listeners, starts the asynchronous custom column query, fills summaries by walking
 * the tree and finally sets visibility by the external file type. While the fragment is resumed, a
 * change to any shared preference routes to updateSummary for the row with that key. A full
 * rebuild goes through FileSettingsCallbackHandler.onComplete, which clears the screen and repeats
 * the inflate-and-setup sequence.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ExcelExportColumn;
import com.renvotec.app.data.beans.ExternalFileType;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.models.settings.StringSetting;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.ui.components.dialogs.CustomColumnExcelDialogHandler;
import com.renvotec.app.ui.components.dialogs.ExcelColumnDialogPicker;
import com.renvotec.app.ui.components.prefs.ExpandPanelPreference;
import com.renvotec.app.ui.components.prefs.FileSettingPreference;
import com.valrarex.scanbarcode.views.ThemedPreferenceCategory;

import java.util.ArrayList;

import app.callbacks.StartupTask;

public class FileSettingsFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Filled by loadStrings. title10 becomes the activity title in setupPreferences.
     */
    public String title10;
    /**
     * Shown in place of a stored "-" by updateSettingSummary.
     */
    public String emptyValue;

    /**
     * Cached by setupPreferences. updateEnabledState shows or hides it by the prices flag, and a
     * null means the row was not found.
     */
    public Preference pricesInExcelPreference;
    public Preference pricesOutExcelPreference;
    /**
     * Cached by setupPreferences. The mode 2 handler flips its expanded flag and hides it.
     */
    public ExpandPanelPreference expandPanelPreference;
    public CustomColumnExcelDialogHandler customColumnDialogHandler;

    /**
     * setupPreferences dereferences this, so it must be set before onCreate's first
     * setupPreferences call.
     */
    public TovarCustomColumnRepository tovarCustomColumnRepository;
    /**
     * Returned as is by createExcelPicker.
     */
    public ExcelColumnDialogPicker excelColumnDialogPicker;

    @Override
    public final void loadStrings() {
        super.loadStrings();

        title10 = getString(R.string.title10);
        emptyValue = getString(R.string.empty_value);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before setupPreferences, which uses the
        // injected repository.
        StockApp.getInstance().getAppComponent().injectFileSettingsFragment(this);

        super.onCreate(savedInstanceState);
        customColumnDialogHandler = new CustomColumnExcelDialogHandler(baseActivity);
        addPreferencesFromResource(R.xml.file_fragment_preference);
        setupPreferences();

    }

    @Override
    public final void onPause() {
        super.onPause();
        // The listener is attached only between onResume and onPause. Changes made while the
        // fragment is paused do not update summaries through this path.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void updateSummary(Preference preference) {
        // updateEnabledState runs even for a null preference, for example when a changed key has
        // no row on this screen.
        updateEnabledState();
        if (preference == null) {
            return;
        }

        // Each call acts only when preference.getKey() equals that setting's key. For any other
        // preference it does nothing.
        updateSettingSummary(preference, StockApp.getPrefsManager().quantityExcelColumn);
        updateSettingSummary(preference, StockApp.getPrefsManager().tagExcelColumn);
        updateSettingSummary(preference, StockApp.getPrefsManager().priceOutExcelColumn);
        updateSettingSummary(preference, StockApp.getPrefsManager().oldQuantityExcelColumn);
        updateSettingSummary(preference, StockApp.getPrefsManager().groupExcelColumn);
        updateSettingSummary(preference, StockApp.getPrefsManager().measureExcelColumn);
        updateSettingSummary(preference, StockApp.getPrefsManager().minQuantityExcelColumn);
        updateSettingSummary(preference, StockApp.getPrefsManager().priceInExcelColumn);
        updateSettingSummary(preference, StockApp.getPrefsManager().excelImageSize);
        updateSettingSummary(preference, StockApp.getPrefsManager().descriptionExcelColumn);
        updateSettingSummary(preference, StockApp.getPrefsManager().imagePathExcelColumn);
        updateSettingSummary(preference, StockApp.getPrefsManager().imageExcelColumn);
        updateSettingSummary(preference, StockApp.getPrefsManager().tovarExcelColumn);
        updateSettingSummary(preference, StockApp.getPrefsManager().barcodeExcelColumn);
        updateSettingSummary(preference, StockApp.getPrefsManager().storeExcelColumn);
        // The chain below overwrites any summary set above for these four keys. A ListPreference
        // with another key shows its selected entry, and any other preference keeps what was
        // already set.
        CharSequence summary;

        if (preference.getKey() != null && preference.getKey().equals("preferences_skip_excel_rows_count")) {
            summary = StockApp.getPrefsManager().skipExcelRowsCount.getListener.getValue();
        } else if (preference.getKey() != null && preference.getKey().equals("preferences_excel_image_size")) {
            summary = StockApp.getPrefsManager().excelImageSize.getListener.getValue();
        } else if (preference.getKey() != null && preference.getKey().equals("preferences_external_file_type")) {
            summary = PrefsManager.getExternalFileType().toString();
        } else if (preference.getKey() != null && preference.getKey().equals("preferences_csv_delimiter")) {
            summary = StockApp.getPrefsManager().csvDelimiter.getListener.getValue();
        } else if (!(preference instanceof ListPreference)) {
            return;
        } else {
            ListPreference listPreference = (ListPreference) preference;
            summary = listPreference.getEntry();
        }
        preference.setSummary(summary);
    }

    @Override
    public final ExcelColumnDialogPicker createExcelPicker() {
        return excelColumnDialogPicker;
    }

    /**
     * Adds one gallery image row per gallery column missing from the gallery category. It runs on
     * every setupPreferences and every updatePreferenceVisibility call, creating the missing
     * preference objects each time.
     */
    public final void addCustomColumnPreferences() {
        // add a hidden preference for each gallery image column to its category
        ArrayList<ExcelExportColumn> galleryExcelColumns = StockApp.getPrefsManager().getGalleryExcelColumns();
        for (ExcelExportColumn galleryColumn : galleryExcelColumns) {
            StringSetting setting = galleryColumn.setting;
            String fakeColumnName = galleryColumn.header;
            FileSettingPreference customPreference = new FileSettingPreference(getContext());
            // Using the setting's key lets the duplicate check below and the panel click handler
            // find this row.
            customPreference.setKey(setting.keyListener.getKey());
            if (!TextUtils.equals(fakeColumnName, customPreference.getTitle())) {
                customPreference.setTitle(fakeColumnName);
            }
            String column = setting.getListener.getValue();
            customPreference.setSummary(column);
            customPreference.setLayoutResource(R.layout.preference_with_image);
            // Gallery rows start hidden. The expand panel click later passes its expanded
            // state to each of them.
            customPreference.setVisible(false);
            ThemedPreferenceCategory category = (ThemedPreferenceCategory) findPreference("gallery_images_preference_category");
            // If the category already holds a row with this key, the new object is dropped. If the
            // category is missing, no row is added.
            if (category != null && category.findPreference(setting.keyListener.getKey()) == null) {
                category.addPreference(customPreference);
            }
            // This runs for each gallery setting even when its row was not newly added.
            setupFilePreference(setting, true);
        }
    }

    public final void setupPreferences() {
        pricesInExcelPreference = findPreference("preferences_price_in_excel_column");
        pricesOutExcelPreference = findPreference("preferences_price_out_excel_column");
        expandPanelPreference = (ExpandPanelPreference) findPreference("preference_expand_panel");

        if (expandPanelPreference != null) {
            expandPanelPreference.setOnPreferenceClickListener(new FileSettingsCallbackHandler(this, 2));
        }

        // Only the description column passes false. Every other column passes true.
        setupFilePreference(StockApp.getPrefsManager().descriptionExcelColumn, false);
        setupFilePreference(StockApp.getPrefsManager().imagePathExcelColumn, true);
        setupFilePreference(StockApp.getPrefsManager().quantityExcelColumn, true);
        setupFilePreference(StockApp.getPrefsManager().tagExcelColumn, true);
        setupFilePreference(StockApp.getPrefsManager().priceOutExcelColumn, true);
        setupFilePreference(StockApp.getPrefsManager().oldQuantityExcelColumn, true);
        setupFilePreference(StockApp.getPrefsManager().groupExcelColumn, true);
        setupFilePreference(StockApp.getPrefsManager().measureExcelColumn, true);
        setupFilePreference(StockApp.getPrefsManager().minQuantityExcelColumn, true);
        setupFilePreference(StockApp.getPrefsManager().excelImageSize, true);
        setupFilePreference(StockApp.getPrefsManager().imageExcelColumn, true);
        setupFilePreference(StockApp.getPrefsManager().tovarExcelColumn, true);
        setupFilePreference(StockApp.getPrefsManager().priceInExcelColumn, true);
        setupFilePreference(StockApp.getPrefsManager().barcodeExcelColumn, true);
        setupFilePreference(StockApp.getPrefsManager().storeExcelColumn, true);

        // create custom column preferences
        Log.d("custom_column_excel", "set custom column settings");
        // Rows from the query are appended by the mode 1 handler's accept whenever the Single
        // emits, so they can appear after the rest of this setup. RxCallbackHandler in mode 1
        // sends failures to reportNonFatal.
        rxManager.subscribeSingleWithHandlers(tovarCustomColumnRepository.createColumnsSingle(),
                new FileSettingsCallbackHandler(this, 1),
                new StartupTask(1), new RxCallbackHandler(1));
        addCustomColumnPreferences();

        // The image size row gets mode 0, a dialog ranged 0 to 2000. It is wired only when an
        // activity is present to host the dialog.
        FileSettingPreference groupPathPreference = (FileSettingPreference) findPreference(StockApp.getPrefsManager().excelImageSize.keyListener.getKey());
        if (groupPathPreference != null && baseActivity != null) {
            groupPathPreference.setOnPreferenceClickListener(new FileSettingClickListener(this, groupPathPreference, 0));
        }

        FileSettingPreference skipRowsCountPreference = (FileSettingPreference) findPreference(StockApp.getPrefsManager().skipExcelRowsCount.keyListener.getKey());
        if (skipRowsCountPreference != null && baseActivity != null) {
            // Mode 2 falls into the listener's default branch, a dialog ranged 0 to 9999 that
            // starts at 1.
            skipRowsCountPreference.setOnPreferenceClickListener(new FileSettingClickListener(this, skipRowsCountPreference, 2));
        }

        Preference externalFileTypePreference = findPreference("preferences_external_file_type");
        if (externalFileTypePreference != null) {
            // Mode 3 opens the external file type chooser.
            externalFileTypePreference.setOnPreferenceClickListener(new FileSettingsCallbackHandler(this, 3));
        }

        Preference csvDelimeterPreference = findPreference("preferences_csv_delimiter");
        if (csvDelimeterPreference != null) {
            csvDelimeterPreference.setOnPreferenceClickListener(new CustomColumnSettingsCallback(this, csvDelimeterPreference, 4));
        }

        if (baseActivity != null) {
            baseActivity.setTitle(title10);
        }

        // Walks only the top-level items of the preference screen. updatePreferencesRecursive descends into
        // categories.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            updatePreferencesRecursive(getPreferenceScreen().getPreference(i));
        }

        // Runs last. It sets flags by file type and adds any missing gallery rows.
        updatePreferenceVisibility();

    }

    public final void updatePreferencesRecursive(Preference preference) {
        // updateEnabledState runs for every node visited, and again inside updateSummary for leaf
        // rows.
        updateEnabledState();
        if (preference instanceof PreferenceCategory) {
            PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
            for (int i = 0; i < preferenceCategory.getPreferenceCount(); i++) {
                updatePreferencesRecursive(preferenceCategory.getPreference(i));
            }
        } else {
            updateSummary(preference);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // findPreference gives null when no row has the key. updateSummary then only refreshes
        // price row visibility.
        updateSummary(findPreference(s));
    }

    public final void updateSettingSummary(Preference preference, StringSetting setting) {
        // A row without a key never matches, so its summary is left alone.
        if (preference.getKey() != null && preference.getKey().equals(setting.keyListener.getKey())) {
            String summary = setting.getListener.getValue();
            // A stored "-" is shown as the empty_value text. Any other value is shown verbatim.
            if (summary.equals("-")) {
                summary = emptyValue;
            }
            preference.setSummary(summary);
        }
    }

    public final void updatePreferenceVisibility() {
        Preference delimeterPreference = findPreference("preferences_csv_delimiter");
        // With ftCsv only the delimiter row is shown and the four Excel-only items are hidden.
        // With ftExcel it is the reverse. With any other type all five are hidden.
        boolean isCsv = PrefsManager.getExternalFileType() == ExternalFileType.ftCsv;
        if (delimeterPreference != null) {
            delimeterPreference.setVisible(isCsv);
        }

        Preference excelColumnPreference = findPreference("preferences_image_excel_column");
        boolean isExcel = PrefsManager.getExternalFileType() == ExternalFileType.ftExcel;
        if (excelColumnPreference != null) {
            excelColumnPreference.setVisible(isExcel);
        }

        Preference imageSizePreference = findPreference("preferences_excel_image_size");
        boolean isExcelExport = PrefsManager.getExternalFileType() == ExternalFileType.ftExcel;
        if (imageSizePreference != null) {
            imageSizePreference.setVisible(isExcelExport);
        }
        Preference importCategory = findPreference("preferences_import_from_excel_category");
        boolean isExcelImport = PrefsManager.getExternalFileType() == ExternalFileType.ftExcel;
        if (importCategory != null) {
            importCategory.setVisible(isExcelImport);
        }

        Preference galleryImagesCategory = findPreference("gallery_images_preference_category");
        boolean isInsertExcelImages = PrefsManager.getExternalFileType() == ExternalFileType.ftExcel;
        if (galleryImagesCategory != null) {
            galleryImagesCategory.setVisible(isInsertExcelImages);
        }

        // Gallery rows missing from their category are added on every visibility pass.
        addCustomColumnPreferences();
    }

    public final void updateEnabledState() {
        if (pricesInExcelPreference != null) {
            // One prices flag drives both price column rows. When prices are off, both are hidden.
            pricesInExcelPreference.setVisible(StockApp.getPrefsManager().pricesEnabled.getValue());
        }
        if (pricesOutExcelPreference != null) {
            pricesOutExcelPreference.setVisible(StockApp.getPrefsManager().pricesEnabled.getValue());
        }
    }
}
