/*
 * Plain holder for MPAndroidChart bar data, its data set and its entries; it contains no logic.
 */
package com.renvotec.app.data.models.reports.viewdata.impl;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

import java.util.ArrayList;

public class ReportBarChartAdapter {
    public BarData data;
    public BarDataSet dataSet;
    public ArrayList entries;
}
