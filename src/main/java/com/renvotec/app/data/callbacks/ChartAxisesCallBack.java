/*
 * Abstract chart-setup callback. The constructor stores the x and y axis column types, the chart
 * type and the limiting in public fields, so any holder of the callback can read the setup it
 * started from. Subclasses implement configure, which takes the same four kinds of value.
 */
package com.renvotec.app.data.callbacks;

import com.renvotec.app.data.beans.ReportChartLimiting;
import com.renvotec.app.data.beans.ReportChartType;
import com.renvotec.app.data.beans.ReportColumnType;

public abstract class ChartAxisesCallBack {
    public abstract void configure(ReportColumnType xAxisType, ReportColumnType yAxisType, ReportChartType chartType, ReportChartLimiting chartLimiting);

    public ReportColumnType xAxisType;
    public ReportColumnType yAxisType;
    public ReportChartType chartType;
    public ReportChartLimiting chartLimiting;

    /**
     * Seeds the fields with the chart's current setup.
     */
    public ChartAxisesCallBack(ReportColumnType xAxisType, ReportColumnType yAxisType, ReportChartType chartType, ReportChartLimiting chartLimiting) {
        this.xAxisType = xAxisType;
        this.yAxisType = yAxisType;
        this.chartType = chartType;
        this.chartLimiting = chartLimiting;
    }
}
