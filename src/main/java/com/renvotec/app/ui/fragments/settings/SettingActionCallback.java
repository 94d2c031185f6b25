/*
 * Follow-up step for a setting once a prior step completes. Action 0 opens the color dialog at
 * index and sends the pick to SettingResultCallback code 2; any other action saves index as the
 * setting's integer value.
 */
package com.renvotec.app.ui.fragments.settings;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.models.settings.Setting;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.DialogUtils;

public final class SettingActionCallback implements BaseCallback {
    public final int action;
    /**
     * Holds either the color preselected in the dialog or the integer to save, depending on
     * action.
     */
    public final int index;
    public final BaseSettingsFragment fragment;
    public final Setting setting;

    public SettingActionCallback(BaseSettingsFragment baseSettingsFragment, Setting setting, int i, int action) {
        this.action = action;
        this.fragment = baseSettingsFragment;
        this.setting = setting;
        this.index = i;
    }

    @Override
    public final void onComplete() {
        switch (this.action) {
            case 0:
                BaseSettingsFragment baseSettingsFragment = this.fragment;
                BaseActivity activity = baseSettingsFragment.activity;
                DialogUtils.showColorDialog(activity, this.index, new SettingResultCallback(baseSettingsFragment, this.setting, 2));
                return;
            default:
                this.fragment.saveIntSetting(this.setting, this.index);
                return;
        }
    }
}
