/*
 * Base for rows in a settings list: subclasses fix the layout, the flags and how a view is bound,
 * while the shared public fields carry title, visibility, the linked stored setting and the
 * command run for the row.
 */
package com.renvotec.app.data.models.settings;

import android.view.View;

import com.renvotec.app.data.managers.MultiModeHandler;

public abstract class Setting {
    public String title;
    public String description;
    public boolean shown = true;
    public boolean forced = false;
    public boolean editable;
    public boolean expandable;
    public Command command;
    public com.renvotec.app.data.models.firebase.settings.Setting firebaseSetting;

    public interface Command {
        void execute(Setting setting);
    }

    public Setting() {
        // Every setting starts with a MultiModeHandler command; SettingBuilder.command can replace
        // it.
        this.command = new MultiModeHandler(8);
    }

    /**
     * Returns null unless a subclass overrides it; of the subclasses here only ExpandPanelSetting
     * does.
     */
    public SettingType getType() {
        return null;
    }

    public boolean isShown() {
        // forced makes a row count as shown even when shown is false.
        return shown || forced;
    }

    public abstract int getLayoutId();
    public abstract boolean hasDescription();
    public abstract boolean isTogglable();
    public abstract boolean isEditable();
    public abstract boolean isInteractive();
    public abstract void bindView(View settingView);
}
