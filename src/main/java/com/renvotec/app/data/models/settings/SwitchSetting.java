/*
 * Switch row that is togglable, editable and interactive; binding sets the switch's checked state
 * from the stored boolean.
 */
package com.renvotec.app.data.models.settings;

import android.view.View;
import android.widget.Switch;

import com.renvotec.app.R;

public class SwitchSetting extends Setting {

    @Override
    public int getLayoutId() {
        return R.layout.item_setting_switch;
    }

    @Override
    public boolean hasDescription() {
        // The instanceof check lets the subclass drop the description without overriding this
        // method.
        return !(this instanceof SwitchNoDescSetting);
    }

    @Override
    public final boolean isTogglable() {
        return true;
    }

    @Override
    public final boolean isEditable() {
        return true;
    }

    @Override
    public final boolean isInteractive() {
        return true;
    }

    @Override
    public final void bindView(View settingView) {
        // firebaseSetting must be set before binding, as it is read with no null check.
        boolean value = firebaseSetting.getBool();
        Switch aSwitch = settingView.findViewById(R.id.switchWidget);
        aSwitch.setChecked(value);
    }

}
