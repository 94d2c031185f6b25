/*
 * Orders chart entries ascending by their name, parsed to a double by
 * ConvertUtils.parseDoubleWithScale with scale 2.
 */
package com.renvotec.app.ui.components.sort;

import com.renvotec.app.data.beans.ReportChartEntry;
import com.renvotec.app.utils.ConvertUtils;

import java.util.Comparator;

public class ReportEntryDimensionComparator implements Comparator<ReportChartEntry> {
    @Override
    public int compare(ReportChartEntry lhs, ReportChartEntry rhs) {
        // The difference is reduced to its sign instead of being cast to int, which would turn
        // 0.25 into 0 and wrongly count the two entries as equal.
        double aInt = ConvertUtils.parseDoubleWithScale(2, lhs.name) - ConvertUtils.parseDoubleWithScale(2, rhs.name);
        int result;
        if (aInt == 0) {
            result = 0;
        } else if (aInt < 0) {
            result = -1;
        } else if (aInt > 0) {
            result = 1;
        } else {
            // Reached only when the difference is NaN, which is then treated as equal.
            result = 0;
        }
        return result;
    }
}
