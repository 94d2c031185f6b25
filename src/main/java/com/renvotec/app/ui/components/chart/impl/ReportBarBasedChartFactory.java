/*
 * Holds the axis helpers shared by the bar and line chart factories: one hides grid lines and
 * y-axis labels, and one limits the number of x-axis labels to the screen width.
 */
package com.renvotec.app.ui.components.chart.impl;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.renvotec.app.ui.components.chart.ReportChartFactory;

public abstract class ReportBarBasedChartFactory extends ReportChartFactory {

    /**
     * Granularity 1 keeps x labels on whole values, which matters because the formatters treat x
     * as a list index.
     */
    public static void configureAxes(BarLineChartBase chart) {
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setGranularity(1f);

        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisLeft().setDrawLabels(false);

        chart.getAxisRight().setDrawGridLines(false);
        chart.getAxisRight().setDrawLabels(false);
    }

    /**
     * An empty chart is treated as one entry so the division below has a non-zero count.
     */
    public static void applyLabelCount(BarLineChartBase chart, int count, int screenWidth) {
        if (count == 0) {
            count = 1;
        }
        // Thin out the x-axis labels so that they fit into the available width.
        double step = Math.ceil(18.0 / (screenWidth / count));
        // screenWidth / count is integer division, e.g. width 1080 and 100 entries give 10 per
        // entry, 18 / 10 = 1.8, step 2, so 50 labels; with 30 entries, 36 per entry gives step 1
        // and all 30 labels.
        double labels = count / step;
        int labelCount = (int) labels;
        chart.getXAxis().setLabelCount(labelCount);
        chart.invalidate();
    }
}
