package com.renvotec.app.system;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

import java.util.Currency;
import java.util.Locale;

/**
 * Wraps a Currency and its formatting Locale, or a "system" choice flagged by system.
 */
public class StockCurrency {
    public Locale locale;
    public Currency currency;
    public boolean system;

    public StockCurrency(Locale locale) {
        this.locale = locale;
        currency = LocaleHelper.getCurrency(locale);
    }

    /**
     * Leaves every field at its default, so currency must be set before getSymbol is called or
     * before toString is called with system false.
     */
    public StockCurrency() {
    }

    public String getCurrencyCodeOrSystem() {
        return system ? "system_currency" : currency.getCurrencyCode();
    }

    public String getSymbol() {
        String code = currency.getCurrencyCode();
        // RUB, USD, EUR and GBP get fixed symbols; any other code uses the symbol the JDK gives
        // for this locale.
        switch (code) {
            case "RUB":
                return "р.";
            case "USD":
                return "$";
            case "EUR":
                return "\u20ac";
            case "GBP":
                return "\u00A3";
            default:
                return currency.getSymbol(locale);
        }
    }

    @Override
    public String toString() {
        return system ? ResUtils.getString(R.string.system_locale) :
                currency.getDisplayName() + " (" + currency.getSymbol(locale) + ")";
    }
}
