/*
 * Click listener and completion callback for CommonSettingsFragment rows, with the branch chosen
 * by the mode given at construction. In mode 3 a click opens the fragment's date picker. In mode 4
 * it opens an integer dialog ranged 0 to 2000. Any other mode opens an input dialog ranged 0 to
 * 10,000,000, whose result PreferenceSaver writes to the default shared preferences. Each opener
 * passes a new instance as its callback, and that instance's onComplete refreshes the row's
 * summary.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.PreferenceSaver;
import com.renvotec.app.utils.ResUtils;

public final class PreferenceClickHandler implements BaseCallback, Preference.OnPreferenceClickListener {
    public final int mode;
    public final CommonSettingsFragment fragment;
    public final Preference preference;

    public PreferenceClickHandler(CommonSettingsFragment fragment, Preference preference, int a) {
        this.mode = a;
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public void onComplete() {
        // All three branches call updateSummary, so every mode behaves the same on completion.
        switch (this.mode) {
            case 0:
                fragment.updateSummary(preference);
                return;
            case 1:
                fragment.updateSummary(preference);
                return;
            default:
                fragment.updateSummary(preference);
                return;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference clickedPreference) {
        switch (this.mode) {
            case 3: {
                CommonSettingsFragment fragment = this.fragment;
                // The mode 2 instance serves only as the date picker's completion callback.
                fragment.showDatePicker(new PreferenceClickHandler(fragment, this.preference, 2));
                return true;
            }
            case 4: {
                CommonSettingsFragment fragment = this.fragment;
                BaseActivity baseActivity = fragment.baseActivity;
                // The dialog starts from the integer resource default, not from the value stored
                // for this row.
                int currentVal = ResUtils.getInteger(R.integer.quantity_excel_img_size);
                Preference preference = this.preference;
                DialogUtils.showPreferenceIntDialog(baseActivity, preference, currentVal, 0, 2000,
                        new PreferenceClickHandler(fragment, preference, 0));
                return true;
            }
            default: {
                CommonSettingsFragment fragment = this.fragment;
                BaseActivity baseActivity = fragment.baseActivity;
                // The fallback comes from the check-password interval setting, whatever row was
                // clicked.
                int defaultValue = AppPrefs.getCheckPasswordInterval().c;
                Preference preference = this.preference;
                PreferenceClickHandler callback = new PreferenceClickHandler(fragment, preference, 1);
                Context context = StockApp.getInstance();
                // The value is read from the application's default shared preferences, and
                // PreferenceSaver is given that same store to write back into.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                // The value is read under preference.getKey(). If nothing is stored there, the int
                // setting's default is used.
                int value = sharedPreferences.getInt(preference.getKey(), defaultValue);
                // The row's title becomes the dialog title, and accepted input is bounded to 0
                // through 10,000,000.
                DialogUtils.showInputDialog(baseActivity, preference.getTitle().toString(), null, value, 0, 10000000,
                        new PreferenceSaver(sharedPreferences, preference, callback, 0));
                return true;
            }
        }
    }
}
