/*
 * Preference screen for minimum-quantity checks. It loads fragment_min_quantity, wires click and
 * change handlers, and keeps each preference's summary in step with the stored values. While
 * resumed it listens for shared-preference changes: each change refreshes that preference's
 * summary, and changes to the check switch or interval reschedule StockControlManager's periodic
 * check. Choosing a colour stores it and rebuilds the whole screen so the summaries reflect the
 * new value. A help menu item opens the min_quantity help page.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.StockControlManager;
import com.renvotec.app.data.models.settings.StringSetting;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.activities.HelpContentActivity;
import com.renvotec.app.ui.components.dialogs.ExcelColumnDialogPicker;
import com.renvotec.app.ui.fragments.lists.PreferenceActionListener;
import com.renvotec.app.utils.DialogUtils;

import petrov.kristiyan.colorpicker.ColorPicker;

public class MinQuantityFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Returned as-is by createExcelPicker; no code here assigns it, so it holds whatever was set
     * from outside.
     */
    public ExcelColumnDialogPicker columnPicker;

    @Override
    public final ExcelColumnDialogPicker createExcelPicker() {
        return columnPicker;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregisters in onPause to match the registration in onResume, so summaries are only
        // updated while the screen is in the foreground.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate so injected members are in place for the base class
        // setup.
        StockApp.getInstance().getAppComponent().injectMinQuantityFragment(this);
        super.onCreate(bundle);
        if (this.baseActivity != null) {
            this.baseActivity.setTitle(getString(R.string.min_quantity_settings));
        }

        setHasOptionsMenu(true);
        addPreferencesFromResource(R.xml.fragment_min_quantity);
        // initPreferences needs the preferences added on the line above; before that, every
        // findPreference lookup returns null.
        initPreferences();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.help_menu, menu);
        MenuItem findItem = menu.findItem(R.id.menu_help);
        if (findItem != null) {
            // Keeps the help icon always on the action bar instead of letting it fall into the
            // overflow menu.
            findItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_help) {
            HelpContentActivity.startWithUrl(this.baseActivity, "min_quantity.html");
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference preference = findPreference(key);
        updateSummary(preference);
        // Every change refreshes the matching summary; only these two keys also reschedule the
        // periodic stock check.
        if (key.equals("preferences_check_min_quantity") || key.equals("preference_check_interval")) {
            StockControlManager.schedulePeriodicCheck();
        }
    }

    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {
        String r = preference.getKey();
        // Only the min-quantity colour key opens a colour picker; the picker starts at the colour
        // stored under that key.
        if (StockApp.getPrefsManager().minQuantityColor.keyListener.getKey().equals(r)) {
            // The chosen colour is handled by CustomColumnSettingsCallback under key `r`.
            ColorPicker picker = DialogUtils.createColorPicker(this.baseActivity, AppPrefs.getColorPreference(r).d(), new CustomColumnSettingsCallback(this, r, 0));
            // The picker is not shown while the activity is finishing, so no dialog is attached to
            // a closing window.
            if (!this.baseActivity.isFinishing()) {
                picker.c();
            }
            // Returning false leaves the click unhandled for the tree, even though the picker has
            // been opened.
            return false;
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public final void saveListPreference(int value, String key) {
        AppPrefs.getColorPreference(key).e(value);
        // Clearing and re-adding the screen rebuilds every preference, and initPreferences then
        // re-attaches listeners and recomputes summaries with the stored colour.
        getPreferenceScreen().removeAll();
        addPreferencesFromResource(R.xml.fragment_min_quantity);
        initPreferences();
    }

    @Override
    public final void updateSummary(Preference preference) {
        if (preference == null) {
            return;
        }
        StringSetting stringSetting = StockApp.getPrefsManager().minQuantityExcelColumn;
        String key = preference.getKey();

        // For the Excel column preference, the stored value "-" shows the base fragment's title as
        // the summary; any other value is shown as-is.
        if (key != null && key.equals(stringSetting.keyListener.getKey())) {
            String value = stringSetting.getListener.getValue();
            preference.setSummary(value.equals("-") ? this.title : value);
        }

        String preferenceKey = preference.getKey();

        // The interval summary is the stored number as text. Otherwise any ListPreference shows
        // its selected entry, replacing a summary set above.
        if (preferenceKey != null && preferenceKey.equals("preference_check_interval")) {
            preference.setSummary(String.valueOf(StockApp.getPrefsManager().checkInterval.getListener.getValue()));
        } else if (preference instanceof ListPreference) {
            preference.setSummary(((ListPreference) preference).getEntry());
        }
    }

    public final void initPreferences() {
        PreferenceGroup preferenceGroup = getPreferenceScreen();
        Preference intervalPreference = preferenceGroup.findPreference("preference_check_interval");
        if (intervalPreference != null && getActivity() != null) {
            // Attached only when the fragment is attached to an activity, since the listener works
            // through it.
            intervalPreference.setOnPreferenceClickListener(new PreferenceActionListener(this, intervalPreference, 0, 24));
        }
        setupFilePreference(StockApp.getPrefsManager().minQuantityExcelColumn, true);
        Preference checkPreference = preferenceGroup.findPreference("preferences_check_min_quantity");
        if (checkPreference != null && this.baseActivity != null) {
            checkPreference.setOnPreferenceChangeListener(new RxCallbackHandler(2));
        }
        // Walks the top level and recurses through categories so every leaf preference gets its
        // initial summary.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            initPreferenceTree(getPreferenceScreen().getPreference(i));
        }
    }

    public final void initPreferenceTree(Preference preference) {
        // Categories only hold other preferences, so they are descended into and never given a
        // summary themselves.
        if (preference instanceof PreferenceCategory) {
            PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
            for (int i = 0; i < preferenceCategory.getPreferenceCount(); i++) {
                initPreferenceTree(preferenceCategory.getPreference(i));
            }
            return;
        }
        updateSummary(preference);
    }
}
