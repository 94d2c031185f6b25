/*
 * Chart limiting strategy that keeps the parent's trimming but always sorts entries by indicator,
 * whatever the limiting choice. Under the parent's trimming, sorting first means the kept tail is
 * chosen by indicator order.
 */
package com.renvotec.app.data.models.reports.viewdata.impl;

import com.renvotec.app.data.models.reports.viewdata.ReportChartViewData;
import com.renvotec.app.ui.components.sort.ReportEntryIndicatorComparator;

import java.util.Collections;

/*
 * стратегия для строкового измерения, без дат
 * */
public class StringDimChartLimitingStrategy extends DefaultChartLimitingStrategy {


    public StringDimChartLimitingStrategy(ReportChartViewData viewData) {
        super(viewData);
    }

    /**
     * Never reads viewData.limiting, so unlike the parent it works when limiting is null.
     */
    @Override
    public final void sortEntries() {
        // sort entries by indicator
        Collections.sort(viewData.entries, new ReportEntryIndicatorComparator());
    }
}
