/*
 * Runs the appearance settings screen. It loads labels, attaches click handlers to the list-type
 * and theme entries, opens a color picker for a fixed set of color keys, and keeps summaries in
 * step with stored values. Summaries are filled by walking the screen recursively into categories.
 * While the fragment is resumed, a single key's summary is refreshed whenever shared preferences
 * change. Saving a picked value rebuilds the whole screen from its XML, so listeners and summaries
 * are attached again after each save.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.DialogUtils;

import petrov.kristiyan.colorpicker.ColorPicker;

public class AppearanceSettingsFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public String title2;
    /**
     * Summary labels for list-type values 0 to 3, in that order, all filled by loadStrings; any
     * other stored value leaves the summary untouched.
     */
    public String listTypeDefaultLabel;
    public String listTypeSecondLabel;
    public String listTypeThirdLabel;
    public String listTypeFourthLabel;

    @Override
    public void loadStrings() {
        super.loadStrings();
        title2 = getString(R.string.settings_appearance);
        listTypeDefaultLabel = getString(R.string.system_locale);
        listTypeSecondLabel = getString(R.string.theme_light);
        listTypeThirdLabel = getString(R.string.theme_dark);
        listTypeFourthLabel = getString(R.string.theme_custom);
    }

    @Override
    public void setupClickListeners() {
        // Each lookup may return null if the key is not in the current XML, so a listener is
        // attached only when the preference is found.
        Preference prefTovarList = findPreference("preferences_tovar_list_type");
        if (prefTovarList != null) {
            prefTovarList.setOnPreferenceClickListener(new AppearanceSettingsListener(this, prefTovarList, 0));
        }

        Preference prefAppTheme = findPreference("preferences_app_theme");
        if (prefAppTheme != null) {
            prefAppTheme.setOnPreferenceClickListener(new AppearanceSettingsListener(this, prefAppTheme, 1));
        }
    }

    @Override
    public boolean onPreferenceTreeClick(final Preference preference) {
        final String key = preference.getKey();
        // Only these five color keys open the picker; every other preference goes to the default
        // handling.
        if (!"preferences_inner_doc_colors".equals(key)
                && !"preferences_outer_doc_colors".equals(key)
                && !"preferences_invent_doc_colors".equals(key)
                && !"preferences_move_doc_colors".equals(key)
                && !"preferences_min_quantity_color".equals(key)) {
            return super.onPreferenceTreeClick(preference);
        }
        // The picker starts from the color stored under this key, and its callback is built with
        // the same key and mode 0.
        ColorPicker picker = DialogUtils.createColorPicker(baseActivity, AppPrefs.getColorPreference(key).getValue(), new CustomColumnSettingsCallback(this, key, 0));
        // The picker call below is skipped once the host activity is finishing.
        if (!baseActivity.isFinishing()) {
            picker.c();
        }
        // Returning false after handling a color key reports the click to the framework as not
        // consumed.
        return false;
    }

    @Override
    public void initSummaries() {
        // Only top-level items are iterated here; updateSummaries descends into categories.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            updateSummaries(getPreferenceScreen().getPreference(i));
        }
    }

    @Override
    public void saveListPreference(int value, String key) {
        AppPrefs.getColorPreference(key).setValue(value);
        // After the value is stored, the screen is cleared and inflated again, which drops every
        // listener and summary set earlier. That is why setupClickListeners and initSummaries must
        // follow; addPreferencesFromResource also reloads the strings.
        getPreferenceScreen().removeAll();
        addPreferencesFromResource(R.xml.appearance_preferences);
        setupClickListeners();
        initSummaries();
    }

    //Fragment
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addPreferencesFromResource also runs loadStrings. That must come before setTitle and
        // initSummaries, which read title2 and the list-type labels.
        addPreferencesFromResource(R.xml.appearance_preferences);
        setupClickListeners();
        baseActivity.setTitle(title2);
        initSummaries();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on pause and registered again on resume, so summary updates from preference
        // changes arrive only while the screen is in the foreground.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }
    //end Fragment

    @Override
    public void updateSummary(Preference preference) {
        if (preference == null) return;

        CharSequence sum = null;
        if (preference.getKey() != null && preference.getKey().equals("preferences_tovar_list_type")) {
            // Example: a stored value of 2 gives listTypeThirdLabel, while 7 falls into default
            // and returns before setSummary, keeping the old text.
            switch (StockApp.getPrefsManager().tovarListType.getListener.getIntValue()) {
                case 0:
                    sum = listTypeDefaultLabel;
                    break;
                case 1:
                    sum = listTypeSecondLabel;
                    break;
                case 2:
                    sum = listTypeThirdLabel;
                    break;
                case 3:
                    sum = listTypeFourthLabel;
                    break;
                default:
                    return;
            }
            preference.setSummary(sum);
            return;
        }

        if (preference.getKey() != null && preference.getKey().equals("preferences_app_theme")) {
            // The theme summary comes from ColorUtils, not from a stored list entry.
            sum = ColorUtils.getThemeName();
            preference.setSummary(sum);
            return;
        }

        // Any other keyed preference gets a summary only if it is a ListPreference, using the
        // entry text that matches its current value; other kinds are left as they are.
        if (!(preference instanceof ListPreference)) {
            return;
        }
        sum = ((ListPreference) preference).getEntry();
        preference.setSummary(sum);
    }

    public final void updateSummaries(Preference preference) {
        // Categories are descended recursively, so nested groups at any depth are covered and only
        // non-category items reach updateSummary.
        if (preference instanceof PreferenceCategory) {
            PreferenceCategory category = (PreferenceCategory) preference;
            for (int i = 0; i < category.getPreferenceCount(); i++) {
                updateSummaries(category.getPreference(i));
            }
        } else {
            updateSummary(preference);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // findPreference returns null for keys not on this screen, and updateSummary returns early
        // on null, so unrelated keys are ignored.
        Preference preference = findPreference(key);
        updateSummary(preference);
    }

}
