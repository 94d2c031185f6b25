/*
 * Bridges the BooleanSetting get and set listeners to one BooleanPreference held in a public final
 * field, forwarding getBooleanValue to its d method and setValue to its e method.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.data.models.settings.BooleanSetting;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

public final class BooleanSettingAdapter implements BooleanSetting.SetListener, BooleanSetting.GetListener {

    public final BooleanPreference preference;

    public BooleanSettingAdapter(BooleanPreference preference) {
        this.preference = preference;
    }

    @Override
    public Boolean getBooleanValue() {
        return preference.d();
    }

    @Override
    public void setValue(Boolean s) {
        preference.e(s);
    }
}
