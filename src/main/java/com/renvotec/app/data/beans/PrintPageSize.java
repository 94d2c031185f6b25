/*
 * Page sizes for printing, shown by name or localized text, and parsed back from a stored name
 * with A4 as the fallback.
 */
package com.renvotec.app.data.beans;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

public enum PrintPageSize {
    A4, A3, A2, A1, NOTE, LEGAL, TABLOID, EXECUTIVE, POSTCARD, LETTER, USER_DEFINED, CUSTOM;

    @Override
    public String toString() {
        // Ten constants return text equal to name(), while USER_DEFINED and CUSTOM return
        // localized text. Only name() therefore round-trips through getOrDefault for all twelve
        // constants.
        switch (this) {
            case A4:
                return "A4";
            case A3:
                return "A3";
            case A2:
                return "A2";
            case A1:
                return "A1";
            case NOTE:
                return "NOTE";
            case LEGAL:
                return "LEGAL";
            case TABLOID:
                return "TABLOID";
            case EXECUTIVE:
                return "EXECUTIVE";
            case POSTCARD:
                return "POSTCARD";
            case LETTER:
                return "LETTER";
            case USER_DEFINED:
                // string resource id
                return ResUtils.getString(R.string.page_size_user_defined);
            case CUSTOM:
                // string resource id
                return ResUtils.getString(R.string.page_size_custom);
        }
        // Every constant returns above, so this empty string only satisfies the compiler.
        return "";
    }

    /**
     * The constant with this name, or A4 when the name is null or unknown.
     */
    public static PrintPageSize getOrDefault(String name) {
        // The match is exact and case-sensitive. A null name or "a4" gives A4 without throwing,
        // and so does the localized text of CUSTOM.
        for (PrintPageSize value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return A4;
    }
}
