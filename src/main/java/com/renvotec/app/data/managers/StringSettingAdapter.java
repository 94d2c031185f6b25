/*
 * Connects the StringSetting get, set and key listeners to one StringPreference held in a public
 * final field, forwarding getValue to its d method, setValue to its e method and returning its b
 * field from getKey.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.data.models.settings.StringSetting;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

public final class StringSettingAdapter implements StringSetting.SetListener, StringSetting.GetListener, StringSetting.GetKeyListener {

    public final StringPreference preference;

    public StringSettingAdapter(StringPreference preference) {
        this.preference = preference;
    }

    @Override
    public String getValue() {
        return preference.d();
    }

    @Override
    public String getKey() {
        return preference.b;
    }

    @Override
    public void setValue(String s) {
        preference.e(s);
    }
}
