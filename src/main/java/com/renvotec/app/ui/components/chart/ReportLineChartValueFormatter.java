/*
 * Turns an x-axis value into a line-chart label by using the value as an index into entries and
 * returning that entry's String data. The entries list must be assigned before the axis draws.
 */
package com.renvotec.app.ui.components.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class ReportLineChartValueFormatter extends ValueFormatter {
    public List<Entry> entries;

    @Override
    public final String getFormattedValue(float value) {
        // Negative or too-large values give "", e.g. value 3 with 3 entries.
        if (!(value < (float)this.entries.size() && value >= 0)) {
            return "";
        }
        String label;
        // The float is truncated, so 1.9 reads entry 1.
        if(entries.get((int)value).getData() != null) {
            label = (String)this.entries.get((int)value).getData();
        } else {
            label = "";
        }

        return label;
    }
}
