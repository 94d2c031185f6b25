/*
 * Setting row drawn with the color layout: it has no description, is togglable, editable and
 * interactive, and binding paints the color box with the stored integer.
 */
package com.renvotec.app.data.models.settings;

import android.view.View;

import com.renvotec.app.R;
import com.renvotec.app.ui.components.views.ColorBoxWidget;

public class ColorSetting extends Setting {

    @Override
    public final int getLayoutId() {
        return R.layout.item_setting_color;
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
        return true;
    }

    @Override
    public final boolean isInteractive() {
        return true;
    }

    @Override
    public final void bindView(View settingView) {
        // firebaseSetting must be assigned, for example through SettingBuilder.setting, before
        // binding; its integer is used directly as the box background color.
        int value = firebaseSetting.getInt();
        ColorBoxWidget colorBox = settingView.findViewById(R.id.theme_box);
        colorBox.setBackgroundColor(value);
    }
}
