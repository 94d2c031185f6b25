/*
 * Turns a tap on an appearance setting into its dialog or change, chosen by the action code fixed
 * at construction: 0 opens the theme list, 1 an integer picker, 2 the language list, and any other
 * code toggles a boolean. The language choice returns through SettingDialogClickListener action 2,
 * which saves the picked index and reprocesses the setting.
 */
package com.renvotec.app.ui.fragments.settings;

import com.renvotec.app.R;
import com.renvotec.app.data.models.settings.Setting;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

public final class AppearanceSettingCommand implements Setting.Command {
    public final int action;
    public final CloudAppearanceSettingsFragment fragment;

    public AppearanceSettingCommand(CloudAppearanceSettingsFragment cloudAppearanceSettingsFragment, int action) {
        this.action = action;
        this.fragment = cloudAppearanceSettingsFragment;
    }

    @Override
    public final void execute(Setting setting) {
        switch (this.action) {
            case 0:
                final CloudAppearanceSettingsFragment cloudAppearanceSettingsFragment = this.fragment;
                String[] stringArray = cloudAppearanceSettingsFragment.getResources().getStringArray(R.array.theme_list);
                // 0 - system theme, 2 - dark theme, 1 - otherwise
                int i = 1;
                if (ColorUtils.isSystemThemeSelected()) {
                    i = 0;
                } else if (ColorUtils.isSystemThemeSelected() ? !ColorUtils.isSystemNightMode() : AppPrefs.getAppTheme().getValue() == R.style.Theme_RenvoTec) {
                    i = 2;
                }
                DialogUtils.showSingleChoiceDialog(cloudAppearanceSettingsFragment.activity, ResUtils.getString(R.string.app_theme), stringArray, i, new SettingsDialogClickListener(cloudAppearanceSettingsFragment, 1), null);
                return;
            case 1:
                this.fragment.showIntegerPickerForSetting(setting);
                return;
            case 2:
                final CloudAppearanceSettingsFragment cloudAppearanceSettingsFragment2 = this.fragment;
                // The setting's current integer is the preselected position in locale_names.
                // Picking the third entry, for example, makes SettingDialogClickListener save 2
                // into the same setting.
                DialogUtils.showSingleChoiceDialog(cloudAppearanceSettingsFragment2.activity, setting.title, cloudAppearanceSettingsFragment2.getResources().getStringArray(R.array.locale_names), setting.firebaseSetting.getInt(), new SettingDialogClickListener(cloudAppearanceSettingsFragment2, setting, 2), null);
                return;
            default:
                this.fragment.toggleBooleanSetting(setting);
                return;
        }
    }
}
