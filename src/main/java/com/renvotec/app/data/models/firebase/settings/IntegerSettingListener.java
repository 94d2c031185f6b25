/*
 * Setting listener that stores an integer setting's value into its preference after each setValue;
 * the mode fixes which IntegerSetting store method runs.
 */
package com.renvotec.app.data.models.firebase.settings;

import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

public final class IntegerSettingListener implements Setting.SetListener {
    public final int mode;
    public final IntegerPreference preference;

    public IntegerSettingListener(IntegerPreference integerPreference, int i) {
        this.mode = i;
        this.preference = integerPreference;
    }

    @Override
    public final void onSetValue(Setting setting) {
        // Mode 0 calls storeIntValueAlt; any other mode calls storeIntValue.
        switch (mode) {
            case 0:
                IntegerSetting.storeIntValueAlt(preference, setting);
                break;
            default:
                IntegerSetting.storeIntValue(preference, setting);
                break;
        }
    }
}
