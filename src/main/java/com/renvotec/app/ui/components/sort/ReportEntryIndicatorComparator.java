/*
 * Orders chart entries ascending by getNumericValue(), mapping the double difference to -1, 0 or
 * 1.
 */
package com.renvotec.app.ui.components.sort;

import com.renvotec.app.data.beans.ReportChartEntry;

import java.util.Comparator;

public class ReportEntryIndicatorComparator implements Comparator<ReportChartEntry> {
    @Override
    public int compare(ReportChartEntry lhs, ReportChartEntry rhs) {
        double aInt = lhs.getNumericValue() - rhs.getNumericValue();
        int result;
        if (aInt == 0) {
            result = 0;
        } else if (aInt < 0) {
            result = -1;
        } else if (aInt > 0) {
            result = 1;
        } else {
            // Only a NaN difference gets here, and it counts as equal.
            result = 0;
        }
        return result;
    }
}
