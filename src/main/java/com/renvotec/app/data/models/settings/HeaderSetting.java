/*
 * Header row in a settings list with its own layout and no description; it is togglable but
 * neither editable nor interactive, and binding changes nothing.
 */
package com.renvotec.app.data.models.settings;

import android.view.View;

import com.renvotec.app.R;

public class HeaderSetting extends Setting {

    @Override
    public final boolean isShown() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_header;
    }

    @Override
    public final boolean hasDescription() {
        return false;
    }

    @Override
    public final boolean isTogglable() {
        return true;
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final boolean isInteractive() {
        return false;
    }

    @Override
    public final void bindView(View settingView) {
    }
}
