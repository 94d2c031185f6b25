// Stands in for Lingver's PreferenceLocaleStore (com.yariksoffice.lingver, JitPack only): the chosen locale in shared preferences.
package com.yariksoffice.lingver.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class PreferenceLocaleStore {
    private static final String LANGUAGE_KEY = "language_key";
    private static final String FOLLOW_SYSTEM_LOCALE_KEY = "follow_system_locale_key";

    private final SharedPreferences prefs;
    private final Locale defaultLocale;

    public PreferenceLocaleStore(Context context, Locale defaultLocale) {
        prefs = context.getSharedPreferences("lingver_preference", Context.MODE_PRIVATE);
        this.defaultLocale = defaultLocale;
    }

    /** The stored locale, or the default one until a locale is stored. */
    public Locale getLocale() {
        String tag = prefs.getString(LANGUAGE_KEY, null);
        return tag == null ? defaultLocale : Locale.forLanguageTag(tag);
    }

    /** Stores the locale. */
    public void c(Locale locale) {
        prefs.edit().putString(LANGUAGE_KEY, locale.toLanguageTag()).apply();
    }

    public boolean isFollowingSystemLocale() {
        return prefs.getBoolean(FOLLOW_SYSTEM_LOCALE_KEY, false);
    }

    /** Stores whether the device locale is followed. */
    public void a(boolean follow) {
        prefs.edit().putBoolean(FOLLOW_SYSTEM_LOCALE_KEY, follow).apply();
    }
}
