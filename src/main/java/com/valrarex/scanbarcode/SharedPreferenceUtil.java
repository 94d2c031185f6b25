/*
 * Holds the default SharedPreferences for the given context, looked up once in the constructor and
 * exposed as a final field.
 */
package com.valrarex.scanbarcode;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class SharedPreferenceUtil {

    public final SharedPreferences preferences;

    public SharedPreferenceUtil(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
