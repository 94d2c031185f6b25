/*
 * Builds the scanner settings screen in code rather than from XML: a list for the scanner choice,
 * a category of decode-type check boxes, and a category with beep, vibration and two light
 * switches. Every item sends its changes through onPreferenceChange, which sets RESULT_OK on the
 * host when the report_changes argument is true. The check boxes and the list save their own
 * values, while the light switches store strings through their own listener.
 */
package com.valrarex.scanbarcode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.valrarex.scanbarcode.views.ThemedPreferenceCategory;

/**
 * Scanner settings: the scanner used, which barcode types are decoded, beep, vibration and the flash light.
 */
public class PreferencesFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {
    /**
     * Argument key read back in onPreferenceChange; a fragment created without arguments never
     * reports.
     */
    public static final String ARG_REPORT_CHANGES = "report_changes";

    /**
     * reportChanges: the hosting screen returns RESULT_OK after any change, so an open scanner
     * reloads its settings.
     */
    public static PreferencesFragment j7(boolean reportChanges) {
        PreferencesFragment fragment = new PreferencesFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_REPORT_CHANGES, reportChanges);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = getPreferenceManager().getContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        setPreferenceScreen(screen);

        // The scanner the app opens (GuiUtils.createScanIntent): camera, hardware scanner, QR code scanner, all codes.
        ListPreference engine = new ListPreference(context);
        engine.setKey("preferences_scan_type_int");
        engine.setTitle(R.string.scan_prefs_engine);
        engine.setDialogTitle(R.string.scan_prefs_engine);
        engine.setEntries(R.array.language_list);
        // The stored values are these strings, not ints, so readers of the key get "0" to "3"; the
        // entries array is matched to them by index and must list its labels in the same order.
        engine.setEntryValues(new CharSequence[]{"0", "1", "2", "3"});
        // Used only while the key is unset; the summary then shows the entry at index 2.
        engine.setDefaultValue("2");
        engine.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
        engine.setOnPreferenceChangeListener(this);
        screen.addPreference(engine);

        ThemedPreferenceCategory types = new ThemedPreferenceCategory(context);
        types.setTitle(R.string.scan_prefs_types);
        screen.addPreference(types);
        // These defaults match the ones DecodeFormatManager.fromPreferences falls back to, so an
        // untouched screen and the decoder agree.
        addCheckBox(types, "preferences_decode_1D_product", R.string.scan_prefs_1d_product, true);
        addCheckBox(types, "preferences_decode_1D_industrial", R.string.scan_prefs_1d_industrial, true);
        addCheckBox(types, "preferences_decode_QR", R.string.scan_prefs_qr, true);
        addCheckBox(types, "preferences_decode_Data_Matrix", R.string.scan_prefs_data_matrix, true);
        addCheckBox(types, "preferences_decode_Aztec", R.string.scan_prefs_aztec, false);
        addCheckBox(types, "preferences_decode_PDF417", R.string.scan_prefs_pdf417, false);

        ThemedPreferenceCategory scanner = new ThemedPreferenceCategory(context);
        scanner.setTitle(R.string.scan_prefs_scanner);
        screen.addPreference(scanner);
        // BeepManager reads these two keys with the same defaults, true for beep and false for
        // vibration.
        addCheckBox(scanner, "preferences_play_beep", R.string.scan_prefs_beep, true);
        addCheckBox(scanner, "preferences_vibrate", R.string.scan_prefs_vibrate, false);
        addLightSwitch(scanner, "preferences_front_light_mode");
        addLightSwitch(scanner, "preferences_front_light_vision_mode");
    }

    /**
     * The default value is used only while the key has no stored value.
     */
    private void addCheckBox(ThemedPreferenceCategory category, String key, int titleResId, boolean defaultValue) {
        CheckBoxPreference preference = new CheckBoxPreference(category.getContext());
        preference.setKey(key);
        preference.setTitle(titleResId);
        preference.setDefaultValue(defaultValue);
        preference.setOnPreferenceChangeListener(this);
        category.addPreference(preference);
    }

    /**
     * The light modes are stored as "ON" / "OFF", which the capture screens read.
     */
    private void addLightSwitch(ThemedPreferenceCategory category, String key) {
        SwitchPreferenceCompat preference = new SwitchPreferenceCompat(category.getContext());
        preference.setKey(key);
        preference.setTitle(R.string.scan_prefs_light);
        // Not persistent, so the switch never writes a boolean under the key; a boolean there
        // would make the getString read below throw ClassCastException.
        preference.setPersistent(false);
        // Only a stored "ON" checks the switch, and a missing key counts as "OFF".
        preference.setChecked("ON".equals(getPreferenceManager().getSharedPreferences().getString(key, "OFF")));
        preference.setOnPreferenceChangeListener((pref, newValue) -> {
            // After the string is applied, onPreferenceChange returns true, which lets the switch
            // change its checked state.
            getPreferenceManager().getSharedPreferences().edit()
                    .putString(key, Boolean.TRUE.equals(newValue) ? "ON" : "OFF").apply();
            return onPreferenceChange(pref, newValue);
        });
        category.addPreference(preference);
    }

    /**
     * Always returns true, so every change is accepted and saved. The result is set only when the
     * fragment is attached and its arguments carry report_changes as true, and it stays RESULT_OK
     * even if the user later reverts the change.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Activity activity = getActivity();
        if (activity != null && getArguments() != null && getArguments().getBoolean(ARG_REPORT_CHANGES)) {
            activity.setResult(Activity.RESULT_OK);
        }
        return true;
    }
}
