// Stands in for MPAndroidChart's PieData (com.github.mikephil.charting, JitPack only): the one data set of a pie chart.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        add(dataSet);
    }

    public PieDataSet getDataSet() {
        return getDataSets().get(0);
    }
}
