/*
 * Runs after every Setting.setValue on a boolean setting and stores the new value into the held
 * preference; mode picks which BooleanSetting store method runs.
 */
package com.renvotec.app.data.models.firebase.settings;

import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

public final class BooleanSettingListener implements Setting.SetListener {
    public final int mode;
    public final BooleanPreference preference;

    public BooleanSettingListener(BooleanPreference booleanPreference, int i) {
        this.mode = i;
        this.preference = booleanPreference;
    }

    @Override
    public final void onSetValue(Setting setting) {
        // Mode 0 uses storeBoolValueAlt; every other mode, including 1, uses storeBoolValue.
        switch (mode) {
            case 0:
                BooleanSetting.storeBoolValueAlt(preference, setting);
                break;
            default:
                BooleanSetting.storeBoolValue(preference, setting);
                break;
        }
    }
}
