/*
 * The six row kinds that SettingBuilder.create maps to concrete Setting subclasses.
 */
package com.renvotec.app.data.models.settings;

public enum SettingType {
    STANDARD, SWITCH, SWITCH_NO_DESC, COLOR, HEADER, EXPAND_PANEL
}
