/*
 * Stores a text setting's current string into its preference each time Setting.setValue runs; mode
 * decides which StringSetting store method does it.
 */
package com.renvotec.app.data.models.firebase.settings;

import com.valrarex.prefswrapper.typedprefs.StringPreference;

public final class StringSettingListener implements Setting.SetListener {
    public final int mode;
    public final StringPreference preference;

    public StringSettingListener(StringPreference stringPreference, int i) {
        this.mode = i;
        this.preference = stringPreference;
    }

    @Override
    public final void onSetValue(Setting setting) {
        // Mode 0 calls storeStrValue; every other mode calls storeStrValueAlt.
        switch (mode) {
            case 0:
                StringSetting.storeStrValue(preference, setting);
                break;
            default:
                StringSetting.storeStrValueAlt(preference, setting);
                break;
        }
    }
}
