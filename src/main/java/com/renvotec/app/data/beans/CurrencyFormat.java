/*
 * Two currency placements whose display text is a live sample. Zero is formatted with the current
 * price digits preference, then passed together with the constant to
 * ConvertUtils.applyCurrencyFormat.
 */
package com.renvotec.app.data.beans;

import com.renvotec.app.StockApp;
import com.renvotec.app.utils.ConvertUtils;

public enum CurrencyFormat {
    cfBeforeValue, cfAfterValue;

    @Override
    public String toString() {
        switch (this) {
            case cfBeforeValue:
                // Preferences are read on each call, so the sample follows any change to the price
                // digits setting.
                String priceBeforeCurrency = ConvertUtils.formatDouble(0.0, StockApp.getPrefsManager().getPriceDigits(), true);
                return ConvertUtils.applyCurrencyFormat(priceBeforeCurrency, cfBeforeValue);

            case cfAfterValue:
                String priceAfterCurrency = ConvertUtils.formatDouble(0.0, StockApp.getPrefsManager().getPriceDigits(), true);
                return ConvertUtils.applyCurrencyFormat(priceAfterCurrency, cfAfterValue);
        }
        return super.toString();
    }
}
