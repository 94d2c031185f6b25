/*
 * Builds a settings row in a fluent chain: create picks the concrete subclass from a SettingType,
 * each chained call sets one field on that instance and returns the same builder, and build hands
 * back the instance.
 */
package com.renvotec.app.data.models.settings;

public class SettingBuilder {
    public Setting setting;

    public static SettingBuilder create(SettingType type) {
        SettingBuilder builder = new SettingBuilder();
        Setting setting = null;
        // Each of the six SettingType constants maps to its own subclass; a null type throws
        // NullPointerException at the switch.
        switch (type) {
            case STANDARD:
                setting = new StandardSetting();
                break;
            case SWITCH:
                setting = new SwitchSetting();
                break;
            case HEADER:
                setting = new HeaderSetting();
                break;
            case COLOR:
                setting = new ColorSetting();
                break;
            case EXPAND_PANEL:
                setting = new ExpandPanelSetting();
                break;
            case SWITCH_NO_DESC:
                setting = new SwitchNoDescSetting();
                break;
        }

        // Example: create(SWITCH_NO_DESC) stores a SwitchNoDescSetting, whose layout and
        // description flag differ from its SwitchSetting parent.
        builder.setting = setting;

        return builder;
    }

    /**
     * Links the stored setting that ColorSetting and SwitchSetting read when binding their views.
     */
    public SettingBuilder setting(com.renvotec.app.data.models.firebase.settings.Setting firebaseSetting) {
        setting.firebaseSetting = firebaseSetting;
        return this;
    }

    public SettingBuilder title(String title) {
        setting.title = title;
        return this;
    }

    public SettingBuilder command(Setting.Command command) {
        setting.command = command;
        return this;
    }

    public SettingBuilder editable() {
        setting.editable = true;
        return this;
    }

    public SettingBuilder expandable() {
        setting.expandable = true;
        return this;
    }

    /**
     * Returns the same instance the chain changed, not a copy, so calling build twice gives the
     * same object.
     */
    public Setting build() {
        return setting;
    }
}
