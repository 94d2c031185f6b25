/*
 * Stores the value as an int for kind 0, parsed with ConvertUtils.parseIntSafe, and as the raw
 * string for any other kind. After storing, it signals the callback.
 */
package com.renvotec.app.utils;

import android.content.SharedPreferences;

import androidx.preference.Preference;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.StringResultCallback;

/**
 * Writes a dialog's text result into the given preferences under the preference key, then
 * signals the callback. kind picks the stored type.
 */
public final class PreferenceSaver implements StringResultCallback {
    public final int kind;
    public final SharedPreferences preferences;
    public final Preference preference;
    public final BaseCallback callback;

    public PreferenceSaver(SharedPreferences preferences, Preference preference, BaseCallback callback, int kind) {
        this.kind = kind;
        this.preferences = preferences;
        this.preference = preference;
        this.callback = callback;
    }

    @Override
    public void onStringResult(String text) {
        switch (this.kind) {
            case 0: {
                SharedPreferences.Editor e = preferences.edit();
                e.putInt(preference.getKey(), ConvertUtils.parseIntSafe(text));
                // apply updates the in-memory preferences at once and writes to disk in the
                // background. Reads through the same SharedPreferences therefore already see the
                // new value when the callback runs.
                e.apply();
                // The callback must be non-null, since it is called without a check.
                callback.onComplete();
                return;
            }
            default: {
                SharedPreferences.Editor e = preferences.edit();
                e.putString(preference.getKey(), text);
                e.apply();
                callback.onComplete();
                return;
            }
        }
    }
}
