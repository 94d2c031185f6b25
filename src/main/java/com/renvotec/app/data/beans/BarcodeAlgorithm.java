package com.renvotec.app.data.beans;

import com.renvotec.app.utils.ResUtils;

public enum BarcodeAlgorithm {
    DIGITS_12, SYMBOLS_16;

    // values are string resource ids
    @Override
    public String toString() {
        switch (this) {
            case DIGITS_12:
                return ResUtils.getString(2131952694);
            case SYMBOLS_16:
                return ResUtils.getString(2131952695);
        }
        // Not reached for the two current constants. A constant added without a case would show as
        // empty text.
        return "";
    }
}
