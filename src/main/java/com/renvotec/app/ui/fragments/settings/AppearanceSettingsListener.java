/*
 * Handles clicks on two appearance preferences, with the mode chosen at construction deciding
 * which single-choice dialog opens. Mode 0 lists the names from the locale_names array with the
 * current locale highlighted, and hands the answer to DialogClickListener(4). Any other mode lists
 * theme_list and hands the answer to SettingsDialogClickListener mode 0, which stores the theme
 * picked by row index. The click is always consumed.
 */
package com.renvotec.app.ui.fragments.settings;

import androidx.preference.Preference;

import com.renvotec.app.R;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.activities.DialogClickListener;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.DialogUtils;

public final class AppearanceSettingsListener implements Preference.OnPreferenceClickListener {

    public final int mode;

    public final AppearanceSettingsFragment fragment;
    public final Preference preference;

    public AppearanceSettingsListener(AppearanceSettingsFragment fragment, Preference preference, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Only 0 selects the locale dialog; every other value, not just 1, falls through to the
        // theme dialog.
        switch (this.mode) {
            case 0: {
                String[] entries = fragment.getResources().getStringArray(R.array.locale_names);
                // The title comes from the preference given to the constructor, not from the
                // clicked preference passed to this method.
                DialogUtils.showSingleChoiceDialog(fragment.baseActivity, this.preference.getTitle().toString(), entries,
                        LocaleHelper.getCurrentLocaleIndex(), new DialogClickListener(4), null);
                break;
            }
            default: {
                String[] entries = fragment.getResources().getStringArray(R.array.theme_list);
                // 0: follow the system theme, 2: dark theme, 1: light theme
                int selected = ColorUtils.isSystemThemeSelected() ? 0
                        : (ColorUtils.isSystemThemeSelected() ? !ColorUtils.isLightTheme() : AppPrefs.getAppTheme().d() == R.style.Theme_RenvoTec) ? 2 : 1;
                // The highlighted row is computed above. When the system theme is followed it is
                // 0. Otherwise the inner test reduces to comparing the stored theme with
                // Theme_RenvoTec: a match gives 2 and anything else gives 1.
                DialogUtils.showSingleChoiceDialog(fragment.baseActivity, this.preference.getTitle().toString(), entries, selected,
                        new SettingsDialogClickListener(fragment, 0), null);
                break;
            }
        }
        // Returning true marks the click as handled, so no further click handling runs for it.
        return true;
    }
}
