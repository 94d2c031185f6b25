/*
 * Wraps a boolean preference in a Setting: the constructors seed both value and default from
 * pref.d(), attach a listener that writes each new value back through pref.e(), and attach a
 * MultiModeHandler for change checks.
 */
package com.renvotec.app.data.models.firebase.settings;

import com.renvotec.app.data.managers.MultiModeHandler;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

public class BooleanSetting extends Setting {

    /**
     * Listener mode 0 selects storeBoolValueAlt.
     */
    public BooleanSetting(String key, BooleanPreference pref) {
        super(key,pref.d(), new BooleanSettingListener(pref, 0), new MultiModeHandler(2));
    }

    /**
     * isCommonSetting becomes the Setting's local flag, and listener mode 1 selects
     * storeBoolValue.
     */
    public BooleanSetting(String key, boolean isCommonSetting, BooleanPreference pref) {
        super(key, pref.d(), isCommonSetting, new BooleanSettingListener(pref, 1), new MultiModeHandler(3));
    }

    public static void storeBoolValue(BooleanPreference pref, Setting setting) { pref.e(setting.getBool()); }
    public static void storeBoolValueAlt(BooleanPreference pref, Setting setting) { pref.e(setting.getBool()); }

    public static boolean isBoolModified(Setting setting, Object newValue) {
        Boolean currentValue = setting.getBool();
        Boolean newBoolValue = false;
        // A newValue that is not a Boolean makes the cast throw; the trace is printed and false is
        // used as the new value.
        try {
            newBoolValue = (Boolean) newValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentValue != newBoolValue;
    }

    public static boolean isBoolModifiedAlt(Setting setting, Object newValue) {
        Boolean currentValue = setting.getBool();
        Boolean newBoolValue = false;
        try {
            newBoolValue = (Boolean) newValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentValue != newBoolValue;
    }

}
