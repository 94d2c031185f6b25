/*
 * Arabic locale that carries a digit-style choice and maps it to a Locale and a display label.
 * With EASTERN or WESTERN, that word is passed as the Locale's country argument and its string
 * resource is appended to the label. DEFAULT gives plain "ar" and the inherited label.
 */
package com.renvotec.app.system;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

import java.util.Locale;

public class ArabicLocale extends StockLocale {
    public final NumberSystem numberSystem;

    public ArabicLocale(NumberSystem numberSystem) {
        super("ar");
        this.numberSystem = numberSystem;
    }

    @Override
    public Locale getLocale() {
        // For example, WESTERN yields new Locale("ar", "western"); DEFAULT falls to the default
        // branch and yields new Locale("ar").
        switch (numberSystem) {
            case EASTERN:
                return new Locale("ar", "eastern");
            case WESTERN:
                return new Locale("ar", "western");
            default:
                return new Locale("ar");
        }
    }

    @Override
    public String toString() {
        switch (numberSystem) {
            case EASTERN:
                return super.toString() + " " + ResUtils.getString(R.string.locale_arabic_eastern);
            case WESTERN:
                return super.toString() + " " + ResUtils.getString(R.string.locale_arabic_western);
            default:
                return super.toString();
        }
    }

    public enum NumberSystem {
        DEFAULT, EASTERN, WESTERN
    }
}
