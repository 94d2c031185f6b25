/*
 * A switch row that uses the layout without a description; SwitchSetting.hasDescription returns
 * false for it.
 */
package com.renvotec.app.data.models.settings;

import com.renvotec.app.R;

public class SwitchNoDescSetting extends SwitchSetting {

    @Override
    public final int getLayoutId() {
        return R.layout.item_setting_switch_nodesc;
    }
}
