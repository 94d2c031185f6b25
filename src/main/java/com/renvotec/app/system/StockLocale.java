package com.renvotec.app.system;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

import java.util.Locale;

/**
 * Wraps a Locale for display in settings, either an explicit language or the system default.
 */
public class StockLocale {
    public final Locale locale;
    public boolean systemDefault;

    public StockLocale(String language) {
        locale = new Locale(language);
    }

    public StockLocale(String language, String country) {
        locale = new Locale(language, country);
    }

    /**
     * System default locale
     */
    public StockLocale() {
        // The default is read once at construction, so a later change to the system locale is not
        // reflected in this object.
        systemDefault = true;
        locale = Locale.getDefault();
    }


    public Locale getLocale() {
        return locale;
    }

    @Override
    public String toString() {
        // The system choice shows a localized label; any other locale shows its JDK display name.
        return systemDefault ? ResUtils.getString(R.string.system_locale)
                : locale.getDisplayName();
    }
}
