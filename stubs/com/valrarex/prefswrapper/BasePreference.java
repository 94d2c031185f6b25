// Stands in for the maker's preference wrapper library (com.valrarex.prefswrapper), which no
// registry serves: the base of the typed preferences, holding the key and the shared store they
// all read and write.
package com.valrarex.prefswrapper;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BasePreference {
    /** Application context; set by the application before any preference is read. */
    public static Context d;

    /** The default SharedPreferences every typed preference reads and writes. */
    public static SharedPreferences e;

    /** Key under which the value is stored. */
    public final String b;

    protected BasePreference(String key) {
        b = key;
    }
}
