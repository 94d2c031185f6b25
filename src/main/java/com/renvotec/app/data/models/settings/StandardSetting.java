package com.renvotec.app.data.models.settings;

import android.view.View;

import com.renvotec.app.R;

/**
 * Plain row with a title and a description; a click opens the setting's own editor.
 */
public class StandardSetting extends Setting {

    @Override
    public final int getLayoutId() {
        return R.layout.item_setting_standard;
    }

    @Override
    public final boolean hasDescription() {
        return true;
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
        return true;
    }

    /**
     * Title and description are bound by the adapter; there is no value widget.
     */
    @Override
    public final void bindView(View settingView) {
    }
}
