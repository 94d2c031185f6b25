/*
 * Plain holder for MPAndroidChart line data, its data set and its entries; it contains no logic.
 */
package com.renvotec.app.data.models.reports.viewdata.impl;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

public class ReportLineChartAdapter {
    public LineData data;
    public LineDataSet dataSet;
    public ArrayList entries;
}
