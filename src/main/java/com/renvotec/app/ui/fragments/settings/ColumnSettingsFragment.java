/*
 * Runs the column settings screen loaded from R.xml.column_settings. onCreate asks the directories
 * component to inject the fragment, attaches click and change handlers to preferences found by
 * key, sets the activity title and fills every summary. While the fragment is resumed it listens
 * for shared-preference changes. It updates the changed preference's summary, reschedules the
 * periodic stock check for the min-quantity and check-interval keys, and re-applies the measure
 * column flag. updateDependentPreferences shows the measure editor and default-measure entries
 * only when the measure column is on.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.BarcodeAlgorithm;
import com.renvotec.app.data.managers.StockControlManager;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.MeasureRepository;
import com.renvotec.app.ui.activities.editors.MultiActionCallback;
import com.renvotec.app.ui.components.prefs.MultilineCheckboxPreference;
import com.renvotec.app.ui.fragments.lists.PreferenceActionListener;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

public class ColumnSettingsFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public MeasureRepository measureRepository;
    /**
     * Filled by loadStrings and passed to setTitle in onCreate.
     */
    public String title8;
    public Preference editMeasurePreference;
    public Preference defaultMeasurePreference;

    /**
     * Activity results from this launcher are passed to ColumnSettingsClickHandler.
     */
    public final ActivityResultLauncher activityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ColumnSettingsClickHandler(this, 1));


    @Override
    public final void loadStrings() {
        super.loadStrings();
        title8 = getString(R.string.menu_choose_columns);
    }

    @Override
    public final void initSummaries() {
        // Dependent visibility is set first. Then each top-level preference is walked, descending
        // into categories.
        updateDependentPreferences();
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); ++i) {
            Preference preference = getPreferenceScreen().getPreference(i);
            updatePreferenceRecursive(preference);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the preferences are loaded, so handlers attached below can use
        // what it provides.
        StockApp.getInstance().getDirectoriesComponent().injectColumnSettingsFragment(this);
        addPreferencesFromResource(R.xml.column_settings);

        PreferenceGroup screen = getPreferenceScreen();
        Preference miniquantity = screen.findPreference("preferences_decimal_quantity");

        // Each handler is attached only if its key exists in the loaded XML. findPreference
        // returns null otherwise.
        if (miniquantity != null && getActivity()!=null) {
            miniquantity.setOnPreferenceClickListener(new PreferenceActionListener(ColumnSettingsFragment.this, miniquantity, 0, 10));
        }
        Preference interval = screen.findPreference("preference_check_interval");

        if (interval != null && getActivity() != null) {
            interval.setOnPreferenceClickListener(new PreferenceActionListener(ColumnSettingsFragment.this, interval, 1, 24));
        }

        editMeasurePreference = screen.findPreference("preferences_measure_edit");

        if (editMeasurePreference != null)
            editMeasurePreference.setOnPreferenceClickListener(new ColumnSettingsClickHandler(ColumnSettingsFragment.this, 2));

        defaultMeasurePreference = screen.findPreference("preferences_default_measure");
        if (defaultMeasurePreference != null)
            defaultMeasurePreference.setOnPreferenceClickListener(new ColumnSettingsClickHandler(ColumnSettingsFragment.this, 3));


        Preference checkMinQuantity = screen.findPreference("preferences_check_min_quantity");

        if (checkMinQuantity != null && baseActivity != null)
            checkMinQuantity.setOnPreferenceChangeListener(new MultiActionCallback(27));

        Preference preferenceBarcodeAlgorithm = screen.findPreference("preference_barcode_algorithm");
        if (preferenceBarcodeAlgorithm != null)
            preferenceBarcodeAlgorithm.setOnPreferenceClickListener(new ColumnSettingsClickHandler(ColumnSettingsFragment.this, 0));


        // baseActivity may be null here, in which case the title is left as it is.
        if(baseActivity != null) {
            baseActivity.setTitle(title8);
        }

        // Summaries are filled once after all handlers are attached. Later refreshes come from
        // onSharedPreferenceChanged.
        initSummaries();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // This pairs with onResume, so change callbacks arrive only while the fragment is resumed.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key may belong to a preference not on this screen, giving null. updateSummary still
        // refreshes dependents in that case.
        Preference preference = findPreference(key);
        updateSummary(preference);
        // A change to either key alters when or whether the periodic check should run, so it is
        // rescheduled.
        if (key.equals("preferences_check_min_quantity") ||
                key.equals("preference_check_interval"))
            StockControlManager.schedulePeriodicCheck();

        if (key.equals("preferences_use_measure_column")){
            AppPrefs.getShowMeasureColumn().e(StockApp.getPrefsManager().useMeasureColumn.getListener.getBooleanValue());
            // Reruns the summaries so the measure editor and default-measure entries appear or
            // disappear with the new flag.
            initSummaries();
        }

    }

    @Override
    public final void updateSummary(Preference preference) {
        // Runs before the null check, so visibility is refreshed even for keys not on this screen.
        updateDependentPreferences();
        if (preference == null) {
            return;
        }

        // The key is null-checked before each comparison. A preference without a key falls through
        // to the ListPreference branch or keeps its summary.
        if (preference.getKey() != null && preference.getKey().equals("preferences_decimal_quantity")) {
            String intervalStr = StockApp.getPrefsManager().decimalQuantity.getListener.getValue();
            preference.setSummary(intervalStr);
        } else if (preference.getKey() != null && preference.getKey().equals("preference_check_interval")) {
            String interval = StockApp.getPrefsManager().checkInterval.getListener.getValue();
            preference.setSummary(String.valueOf(interval));
        } else if (preference.getKey() != null && preference.getKey().equals("preferences_default_measure")){
            String defaultMeasureName = StockApp.getPrefsManager().defaultMeasure.getListener.getValue();
            // An unset or empty default measure shows the generic select prompt instead of a blank
            // summary.
            if (TextUtils.isEmpty(defaultMeasureName)){
                defaultMeasureName = getString(R.string.common_select);
            }
            preference.setSummary(String.valueOf(defaultMeasureName));
        } else if (preference.getKey() != null && preference.getKey().equals("preference_barcode_algorithm")){
            String barcodeAlgorithm = BarcodeAlgorithm.valueOf(AppPrefs.getBarcodeAlgorithm().d()).toString();
            preference.setSummary(barcodeAlgorithm);
        }else if (preference instanceof ListPreference) {
            ListPreference listPreference =  (ListPreference) preference;
            CharSequence prefix = listPreference.getEntry();
            preference.setSummary(prefix);
        }
    }

    public final void updatePreferenceRecursive(Preference preference) {
        // Only PreferenceCategory is descended into. Any other preference, including other group
        // types, goes straight to updateSummary.
        if (preference instanceof PreferenceCategory) {
            PreferenceCategory category = (PreferenceCategory) preference;
            for (int i = 0; i < category.getPreferenceCount(); ++i) {
                Preference p = category.getPreference(i);
                updatePreferenceRecursive(p);
            }
        } else {
            updateSummary(preference);
        }
    }

    public final void updateDependentPreferences() {
        if (editMeasurePreference != null) {
            // Both measure entries follow the same useMeasureColumn flag. For example, turning it
            // off hides the editor and the default-measure entry together.
            boolean isEnable = StockApp.getPrefsManager().useMeasureColumn.getListener.getBooleanValue();
            editMeasurePreference.setVisible(isEnable);
        }

        if (defaultMeasurePreference != null) {
            boolean isEnable = StockApp.getPrefsManager().useMeasureColumn.getListener.getBooleanValue();
            defaultMeasurePreference.setVisible(isEnable);
        }

        MultilineCheckboxPreference bar = (MultilineCheckboxPreference) findPreference("preferences_text_in_barcode");
        if (bar != null){
            BooleanPreference.Builder builder = BooleanPreference.c("preferences_text_in_barcode");
            builder.b(false);
            // Sets the checkbox from a value built for the same key, so the shown state is re-read
            // on every refresh.
            bar.setChecked(builder.a().d());
        }

    }

}
