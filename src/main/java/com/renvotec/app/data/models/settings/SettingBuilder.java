package com.renvotec.app.data.models.settings;

public class SettingBuilder {
    public Setting setting;

    /**
     * Builds one concrete Setting per SettingType. A null type throws NullPointerException when
     * the switch runs.
     */
    public static SettingBuilder create(SettingType type) {
        SettingBuilder builder = new SettingBuilder();
        Setting setting = null;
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

        // Null only for a SettingType that has no case above.
        builder.setting = setting;

        return builder;
    }
}
