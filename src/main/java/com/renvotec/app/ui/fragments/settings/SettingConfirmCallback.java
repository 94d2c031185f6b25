/*
 * Pairs the two outcomes of the dialogs opened by CloudCommonSettingCommand actions 12 and 15 for
 * one setting. onComplete turns the setting off and clears the password-screen and fingerprint
 * prefs, and onStringResult saves typed text as a number.
 */
package com.renvotec.app.ui.fragments.settings;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.models.settings.Setting;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.ConvertUtils;

public final class SettingConfirmCallback implements BaseCallback, StringResultCallback {
    public final CloudCommonSettingsFragment fragment;
    public final Setting setting;

    public SettingConfirmCallback(CloudCommonSettingsFragment cloudCommonSettingsFragment, Setting setting) {
        this.fragment = cloudCommonSettingsFragment;
        this.setting = setting;
    }

    @Override
    public void onComplete() {
        final BaseSettingsFragment baseSettingsFragment = this.fragment;
        this.setting.firebaseSetting.setValue(Boolean.FALSE);
        AppPrefs.getShowPasswordActivity().setValue(false);
        AppPrefs.getUseFingerprint().setValue(false);
        // Reloads so the switch shows the reverted state.
        baseSettingsFragment.reloadSettings();
    }

    @Override
    public void onStringResult(String text) {
        final BaseSettingsFragment baseSettingsFragment = this.fragment;
        // The text is converted with parseIntSafe before saving, so "250" saves 250.
        baseSettingsFragment.saveSettingValue(this.setting.firebaseSetting, ConvertUtils.parseIntSafe(text));
    }
}
