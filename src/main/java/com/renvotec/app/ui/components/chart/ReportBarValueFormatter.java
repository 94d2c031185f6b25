/*
 * Turns an x-axis value into a bar label by using the value as an index into entries and returning
 * that entry's String data. The entries list must be assigned before the axis draws.
 */
package com.renvotec.app.ui.components.chart;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class ReportBarValueFormatter extends ValueFormatter {
    public List<BarEntry> entries;

    @Override
    public final String getFormattedValue(float value) {
        // Negative values and values at or past the size give "", e.g. with 5 entries the value 5
        // yields an empty label.
        if (!(value < (float)this.entries.size() && value >= 0)) {
            return "";
        }
        String label;
        // The float is truncated to an index, so 2.7 reads entry 2.
        if(entries.get((int)value).getData() != null) {
            label = (String) this.entries.get((int)value).getData();
        } else {
            label = "";
        }

        return label;
    }
}
