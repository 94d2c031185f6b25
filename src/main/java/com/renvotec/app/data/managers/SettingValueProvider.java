/*
 * Read-side adapter that exposes one Setting to the string, integer and boolean setting types as
 * key and value getters, each delegating to the wrapped setting.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.data.models.firebase.settings.Setting;
import com.renvotec.app.data.models.settings.BooleanSetting;
import com.renvotec.app.data.models.settings.IntegerSetting;
import com.renvotec.app.data.models.settings.StringSetting;

public final class SettingValueProvider implements IntegerSetting.GetListener, IntegerSetting.GetKeyListener, BooleanSetting.GetListener, BooleanSetting.GetKeyListener, StringSetting.GetListener, StringSetting.GetKeyListener{

    public final Setting setting;


    public SettingValueProvider(Setting setting, int mode) {
        this.mode = mode;
        this.setting = setting;
    }

    @Override
    public Integer getIntValue() {
        return this.setting.getInt();
    }

    @Override
    public String getKey() {
        String key;
        if (this.mode != 1) {
            key = this.setting.getKey();
        } else {
            key = this.setting.getKey();
        }
        return key;
    }

    @Override
    public Boolean getBooleanValue() {
        return this.setting.getBool();
    }

    /**
     * Mode 3 returns the stored string as it is. Every other mode treats null or "0" as unset and
     * returns the setting's default value as a string, so a stored "0" with a default of 5 yields
     * "5", while any other stored value is returned unchanged.
     */
    @Override
    public String getValue() {
        String value = null;
        switch (this.mode){
            case 3:
                value = this.setting.getStr();
                break;
            default:
                String tmpValue = this.setting.getStr();

                value = tmpValue;
                if (tmpValue == null || tmpValue.equals("0")) {
                    value = String.valueOf(this.setting.getDefaultValue());
                }
        }

        return value;
    }

    public final int mode;
}
