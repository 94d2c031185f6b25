/*
 * Orders ReportChartType values ascending by enum declaration order; the ordinal difference cannot
 * overflow.
 */
package com.renvotec.app.ui.components.sort;

import com.renvotec.app.data.beans.ReportChartType;

import java.util.Comparator;

public class ReportChartTypeComparator implements Comparator<ReportChartType> {
    @Override
    public int compare(ReportChartType lhs, ReportChartType rhs) {
        return lhs.ordinal() - rhs.ordinal();
    }
}
