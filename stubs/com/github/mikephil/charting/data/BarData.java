// Stands in for MPAndroidChart's BarData (com.github.mikephil.charting, JitPack only): the bar series of a bar chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarData extends ChartData<BarDataSet> {
    /** Bar width in x units. */
    private final float barWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        for (IBarDataSet set : dataSets) {
            add((BarDataSet) set);
        }
    }

    public float getBarWidth() {
        return barWidth;
    }
}
