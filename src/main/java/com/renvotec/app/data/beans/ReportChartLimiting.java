/*
 * The two ways a report chart can limit its entries, each captioned from string resources through
 * `toString`.
 */
package com.renvotec.app.data.beans;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

public enum ReportChartLimiting {
    bestTen,
    entireList;

    @Override
    public final String toString() {
        switch (this){
            case bestTen:
                return ResUtils.getString(R.string.reports_chart_limiting_best_ten);
            case entireList:
                return ResUtils.getString(R.string.reports_chart_limiting_entire_list);
        }
        // Both constants return from the switch, so this null is reached only by a constant added
        // without a case.
        return null;
    }
}
