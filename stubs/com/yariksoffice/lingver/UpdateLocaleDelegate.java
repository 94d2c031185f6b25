// Stands in for Lingver's UpdateLocaleDelegate (com.yariksoffice.lingver, JitPack only): puts a locale into a context's configuration.
package com.yariksoffice.lingver;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class UpdateLocaleDelegate {
    private UpdateLocaleDelegate() {
    }

    /** Makes locale the default and the locale of the context's resources. */
    public static void a(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        if (locale.equals(localeOf(resources.getConfiguration()))) {
            return;
        }
        Configuration config = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList locales = new LocaleList(locale);
            LocaleList.setDefault(locales);
            config.setLocales(locales);
        } else {
            config.setLocale(locale);
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** The first locale of a configuration. */
    static Locale localeOf(Configuration config) {
        return Build.VERSION.SDK_INT >= 24 ? config.getLocales().get(0) : config.locale;
    }
}
