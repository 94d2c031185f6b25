/*
 * Barcode algorithms, each shown to the user through a localized string.
 */
package com.renvotec.app.data.beans;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

public enum BarcodeAlgorithm {
    DIGITS_12, SYMBOLS_16;

    // values are string resource ids
    @Override
    public String toString() {
        switch (this) {
            case DIGITS_12:
                return ResUtils.getString(R.string.preference_12_digits);
            case SYMBOLS_16:
                return ResUtils.getString(R.string.preference_16_symbols);
        }
        // Both constants return above, so this empty string only satisfies the compiler's need for
        // a return after the switch.
        return "";
    }
}
