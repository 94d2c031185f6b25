/*
 * Text setting built like the boolean and integer ones: pref.d() seeds value and default, a
 * StringSettingListener writes getStr() back through pref.e(), and a MultiModeHandler performs
 * change checks.
 */
package com.renvotec.app.data.models.firebase.settings;

import com.renvotec.app.data.managers.MultiModeHandler;
import com.renvotec.app.utils.StringUtils;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

public class StringSetting extends Setting {

    /**
     * Listener mode 0 here selects storeStrValue, the non-Alt method, unlike the boolean setting.
     */
    public StringSetting(String key, StringPreference pref) {
        super(key,pref.d(), new StringSettingListener(pref, 0), new MultiModeHandler(6));
    }

    /**
     * isCommonSetting becomes the local flag, and listener mode 1 selects storeStrValueAlt.
     */
    public StringSetting(String key, boolean isCommonSetting, StringPreference pref) {
        super(key, pref.d(), isCommonSetting, new StringSettingListener(pref, 1), new MultiModeHandler(7));
    }

    public static void storeStrValue(StringPreference pref, Setting setting) {
        pref.e(setting.getStr());
    }

    public static boolean isStrModified(Setting setting, Object newValue) {
        String currentValue = setting.getStr();
        String newStrValue = "";
        try {
            // Both sides are compared as text, so a current Integer 5 and a new "5" both become
            // "5", and a null newValue becomes "null".
            newStrValue = String.valueOf(newValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !StringUtils.isEqual(currentValue, newStrValue);
    }

    public static boolean isStrModifiedAlt(Setting setting, Object newValue) {
        String currentValue = setting.getStr();
        String newStrValue = "";
        try {
            newStrValue = String.valueOf(newValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !StringUtils.isEqual(currentValue, newStrValue);
    }

    public static void storeStrValueAlt(StringPreference pref, Setting setting) {
        pref.e(setting.getStr());
    }

}
