/*
 * Trims and sorts the entry list of a ReportChartViewData according to its limiting choice.
 * applyLimit builds a new list from a tail of the current entries and numbers each kept entry by
 * its new position. Which entries survive depends on their current order, so sorting before
 * trimming decides which ones are kept. sortEntries uses dimension order for the entire list and
 * indicator order otherwise.
 */
package com.renvotec.app.data.models.reports.viewdata.impl;

import com.renvotec.app.data.beans.ReportChartEntry;
import com.renvotec.app.data.beans.ReportChartLimiting;
import com.renvotec.app.data.models.reports.viewdata.ChartLimitingStrategy;
import com.renvotec.app.data.models.reports.viewdata.ReportChartViewData;
import com.renvotec.app.ui.components.sort.ReportEntryDimensionComparator;
import com.renvotec.app.ui.components.sort.ReportEntryIndicatorComparator;

import java.util.ArrayList;
import java.util.Collections;

public class DefaultChartLimitingStrategy extends ChartLimitingStrategy {

    public DefaultChartLimitingStrategy(ReportChartViewData viewData) {
        this.viewData = viewData;
    }

    /**
     * Example: with 25 entries and the first limiting option, start is 15, so entries 15 to 24 are
     * kept with count values 0 to 9. With entireList, start stays 0 and every entry is kept and
     * renumbered.
     */
    public final void applyLimit() {
        if (viewData.limiting == null) {
            return;
        }

        ArrayList<ReportChartEntry> newEntries = new ArrayList<>();
        // entireList always keeps the whole list, whatever its ordinal is.
        boolean useAllList = ReportChartLimiting.entireList.equals(viewData.limiting);
        int start = 0;
        // the first limiting option keeps only the last ten entries
        if (viewData.entries.size() > (viewData.limiting.ordinal() == 0 ? 10 : 0) && !useAllList) {
            start = viewData.entries.size() - (viewData.limiting.ordinal() == 0 ? 10 : 0);
        }

        for (int i = start; i < viewData.entries.size(); i++) {
            ReportChartEntry entry = viewData.entries.get(i);
            // count is set from the new list's size, so it is a zero-based index in the trimmed
            // list.
            entry.count = newEntries.size();
            newEntries.add(entry);
        }

        viewData.entries = newEntries;
    }

    /**
     * Unlike applyLimit, this calls equals on limiting, so limiting must not be null here.
     */
    public void sortEntries() {
        if (viewData.limiting.equals(ReportChartLimiting.entireList)) {
            Collections.sort(viewData.entries, new ReportEntryDimensionComparator());
        } else {
            Collections.sort(viewData.entries, new ReportEntryIndicatorComparator());
        }
    }
}
