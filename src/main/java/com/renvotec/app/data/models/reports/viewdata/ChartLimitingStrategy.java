/*
 * Base for chart limiting strategies; it holds the chart view data that subclasses read and
 * rewrite.
 */
package com.renvotec.app.data.models.reports.viewdata;

public abstract class ChartLimitingStrategy {
    public ReportChartViewData viewData;
}
