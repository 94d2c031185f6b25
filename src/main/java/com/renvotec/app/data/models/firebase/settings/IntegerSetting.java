/*
 * Integer counterpart of the boolean setting: the pref.d() result seeds value and default, an
 * IntegerSettingListener writes each new value back through pref.e(setting.getInt()), and a
 * MultiModeHandler does change checks.
 */
package com.renvotec.app.data.models.firebase.settings;

import com.renvotec.app.data.managers.MultiModeHandler;
import com.renvotec.app.utils.ConvertUtils;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

public class IntegerSetting extends Setting {

    /**
     * This constructor passes listener mode 1, which selects storeIntValue; the other passes mode
     * 0, which selects storeIntValueAlt, and sets the local flag.
     */
    public IntegerSetting(String key, IntegerPreference pref) {
        super(key,pref.d(), new IntegerSettingListener(pref, 1), new MultiModeHandler(5));
    }

    public IntegerSetting(String key, boolean isCommonSetting, IntegerPreference pref) {
        super(key, pref.d(), isCommonSetting, new IntegerSettingListener(pref, 0), new MultiModeHandler(4));
    }

    public static void storeIntValue(IntegerPreference pref, Setting setting) {
        pref.e(setting.getInt());
    }

    public static boolean isIntModified(Setting setting, Object newValue) {
        Integer currentValue = setting.getInt();
        Integer newBoolValue = ConvertUtils.toInteger(newValue);
        // Comparing intValue() checks the numbers, not the Integer objects, so two separate
        // Integer 300 instances count as unchanged.
        return currentValue.intValue() != newBoolValue.intValue();
    }

    public static boolean isIntModifiedAlt(Setting setting, Object newValue) {
        Integer currentValue = setting.getInt();
        Integer newBoolValue = ConvertUtils.toInteger(newValue);
        return currentValue.intValue() != newBoolValue.intValue();
    }

    public static void storeIntValueAlt(IntegerPreference pref, Setting setting) {
        pref.e(setting.getInt());
    }

}
