/*
 * Forwards a tap on a setting row, together with the tapped view, to the CommonSettingsAdapter
 * callback.
 */
package com.renvotec.app.ui.adapters;

import android.view.View;

import com.renvotec.app.data.models.settings.Setting;

public final class SettingClickListener implements View.OnClickListener {
    public final int actionId;
    public final CommonSettingsAdapter adapter;
    public final Setting setting;

    public SettingClickListener(CommonSettingsAdapter commonSettingsAdapter, Setting setting, int i) {
        this.actionId = i;
        this.adapter = commonSettingsAdapter;
        this.setting = setting;
    }

    @Override
    public final void onClick(View view) {
        // Both branches make the same onSettingClick call, so the action id does not change what
        // happens.
        switch (this.actionId) {
            case 0:
                this.adapter.callback.onSettingClick(this.setting, view);
                return;
            default:
                this.adapter.callback.onSettingClick(this.setting, view);
                return;
        }
    }
}
