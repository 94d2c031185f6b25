/*
 * Builds a per-report integer preference keyed by the report code plus "types_prefs", passing a
 * value to b that depends on the code.
 */
package com.renvotec.app.data.prefs;

import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

public class ReportChartViewPrefs {
    public static IntegerPreference getTypesPrefs(String reportCode) {
        int defaultVal = 0;

        // A switch on a String throws NullPointerException for a null reportCode.
        // "SUPPLIERS_REPORT" passes 2, and any code not listed passes 0.
        switch (reportCode) {
            case "GAININGS_REPORT":
            case "PAYMENTS_REPORT":
            case "USER_CUSTOMER_REPORT":
            case "PURCHASES_BY_ITEMS_REPORT":
                defaultVal = 1;
                break;
            case "SUPPLIERS_REPORT":
            case "CUSTOMERS_REPORT":
                defaultVal = 2;
                break;
        }


        return IntegerPreference.c(reportCode + "types_prefs")
                .b(defaultVal)
                .a();
    }
}
