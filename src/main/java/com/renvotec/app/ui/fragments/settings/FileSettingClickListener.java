/*
 * Click listener and completion callback for integer-valued file settings, with the behavior
 * chosen by the mode given at construction. In mode 0 a click opens an integer dialog ranged 0 to
 * 2000 for the image size row. In any other mode it opens one ranged 0 to 9999. Each dialog gets a
 * new instance of this class as its callback, and that instance's onComplete asks the fragment to
 * refresh the row's summary.
 */
package com.renvotec.app.ui.fragments.settings;

import androidx.preference.Preference;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.prefs.FileSettingPreference;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

public final class FileSettingClickListener implements Preference.OnPreferenceClickListener, BaseCallback {
    public final int mode;
    public final FileSettingsFragment fragment;
    public final FileSettingPreference preference;

    public FileSettingClickListener(FileSettingsFragment fragment, FileSettingPreference preference, int a) {
        this.mode = a;
        this.fragment = fragment;

        this.preference = preference;
    }

    @Override
    public final void onComplete() {
        // Both branches call updateSummary, so onComplete acts the same for mode 1, mode 3 and any
        // other mode.
        switch (this.mode) {
            case 1: {
                FileSettingsFragment fragment = this.fragment;

                fragment.updateSummary(this.preference);
                return;
            }
            default: {
                FileSettingsFragment fragment = this.fragment;

                fragment.updateSummary(this.preference);
                return;
            }
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (this.mode) {
            case 0: {
                FileSettingsFragment fragment = this.fragment;
                BaseActivity baseActivity = fragment.baseActivity;
                // The dialog starts from the integer resource default, not from the value
                // currently stored for the setting.
                int currentVal = ResUtils.getInteger(R.integer.quantity_excel_img_size);
                FileSettingPreference filePreference = this.preference;
                // The mode 1 instance is used only for its onComplete. Its click branch is never
                // wired to a row.
                FileSettingClickListener callback = new FileSettingClickListener(fragment, filePreference, 1);

                DialogUtils.showPreferenceIntDialog(baseActivity, filePreference, currentVal, 0, 2000, callback);
                return true;
            }
            default: {
                FileSettingsFragment fragment = this.fragment;
                FileSettingPreference filePreference = this.preference;
                // setupPreferences gives mode 2 to the skip-rows row, so that click lands here.
                // Its dialog starts at a fixed 1 and allows 0 to 9999.
                int currentVal = 1;
                // Mode 3 is a completion-only instance, like mode 1 above.
                FileSettingClickListener callback = new FileSettingClickListener(fragment, filePreference, 3);
                DialogUtils.showPreferenceIntDialog(fragment.baseActivity, filePreference, currentVal, 0, 9999, callback);

                return true;
            }

        }
    }
}
