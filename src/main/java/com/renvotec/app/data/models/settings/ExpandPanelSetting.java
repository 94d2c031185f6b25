/*
 * Setting of type EXPAND_PANEL using the expandable panel layout; it reports editable but not
 * togglable or interactive, and binding hides its view.
 */
package com.renvotec.app.data.models.settings;

import android.view.View;

import com.renvotec.app.R;

public class ExpandPanelSetting extends Setting {

    @Override
    public final SettingType getType() {
        return SettingType.EXPAND_PANEL;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_expandable_panel;
    }

    @Override
    public final boolean hasDescription() {
        return false;
    }

    @Override
    public final boolean isTogglable() {
        return false;
    }

    @Override
    public final boolean isEditable() {
        return true;
    }

    @Override
    public final boolean isInteractive() {
        return false;
    }

    @Override
    public final void bindView(View settingView) {
        // GONE removes the view from the layout entirely rather than only making it invisible, so
        // the panel takes no space.
        settingView.setVisibility(View.GONE);
    }
}
