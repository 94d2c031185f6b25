/*
 * Plain holder for MPAndroidChart pie data, its data set, its entries and an untyped item list.
 */
package com.renvotec.app.data.models.reports.viewdata.impl;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.List;

public class ReportPieChartAdapter {
    public List items;
    public PieData data;
    public PieDataSet dataSet;
    public ArrayList entries;
}
