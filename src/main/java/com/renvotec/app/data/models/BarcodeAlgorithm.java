/*
 * Two barcode formats whose toString gives a localized preference label read from string
 * resources.
 */
package com.renvotec.app.data.models;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

public enum BarcodeAlgorithm {
    DIGITS_12, SYMBOLS_16;

    @Override
    public String toString() {
        switch (this) {
            case DIGITS_12:
                return ResUtils.getString(R.string.preference_12_digits);
            case SYMBOLS_16:
                return ResUtils.getString(R.string.preference_16_symbols);
        }

        // Java still requires this return even though both constants are handled above.
        return "";
    }
}
