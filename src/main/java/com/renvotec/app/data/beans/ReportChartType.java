/*
 * The three report chart styles (line, bar and sector), each with a localized caption from string
 * resources.
 */
package com.renvotec.app.data.beans;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

public enum ReportChartType {
    line,
    bar,
    sector;

    @Override
    public final String toString() {
        switch (this){
            case line:
            return ResUtils.getString(R.string.reports_chart_type_line);
            case bar:
            return ResUtils.getString(R.string.reports_chart_type_bar);
            case sector:
            return ResUtils.getString(R.string.reports_chart_type_sector);
        }
        // All three constants return inside the switch; only a constant added without a case would
        // get the empty string here.
        return "";
    }
}
