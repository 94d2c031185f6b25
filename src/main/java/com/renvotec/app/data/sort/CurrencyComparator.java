/*
 * Orders currencies alphabetically by display name, ignoring case, so names that differ only in
 * letter case compare as equal.
 */
package com.renvotec.app.data.sort;

import com.renvotec.app.system.StockCurrency;

import java.util.Comparator;

public class CurrencyComparator implements Comparator<StockCurrency> {
    @Override
    public int compare(StockCurrency currency1, StockCurrency currency2) {
        return currency1.currency.getDisplayName()
                .compareToIgnoreCase(currency2.currency.getDisplayName());
    }
}
