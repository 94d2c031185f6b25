/*
 * Builds a line chart from report entries, using accent colour for the line and highlight and
 * primary colour for the point circles. Each entry becomes a point with x from its count, y from
 * its numeric value and its name as data. The axes, label formatter and marker are set up the same
 * way as for the bar chart, and the label-count limit is applied after the data is attached.
 */
package com.renvotec.app.ui.components.chart.impl;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.ReportChartEntry;
import com.renvotec.app.data.models.reports.viewdata.ReportChartViewData;
import com.renvotec.app.data.models.reports.viewdata.impl.ReportLineChartAdapter;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.chart.CustomLineMarkerView;
import com.renvotec.app.ui.components.chart.ReportLineChartValueFormatter;
import com.renvotec.app.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Extends the bar-based factory only to reuse its axis helpers.
 */
public class ReportLineChartFactory extends ReportBarBasedChartFactory {

    @Override
    public final View createChart(BaseActivity activity, ReportChartViewData reportChartData, int screenWidth) {
        int lineColor = ColorUtils.getThemeColor(R.attr.colorAccent);
        int circleColor = ColorUtils.getThemeColor(R.attr.colorPrimary);

        LineChart lineChart = new LineChart(activity);
        // A bottom margin of 0, unlike the bar chart's 16.
        lineChart.setLayoutParams(createLayoutParams(0));
        ReportLineChartAdapter viewData = new ReportLineChartAdapter();
        List<ReportChartEntry> list = reportChartData.entries;

        viewData.entries = new ArrayList<>();
        for (ReportChartEntry reportChartEntry : list) {
            Entry entry = new Entry();
            // x is the entry's count while labels are looked up by index, so a label matches only
            // where count equals list position.
            entry.setX(reportChartEntry.count);
            entry.setY((float) reportChartEntry.getNumericValue());
            entry.setData(reportChartEntry.name);
            viewData.entries.add(entry);
        }

        ArrayList<Entry> entries = viewData.entries;
        LineDataSet dataSet = new LineDataSet(entries, "");
        viewData.dataSet = dataSet;

        ILineDataSet[] dataSets = new ILineDataSet[]{viewData.dataSet};
        viewData.data = new LineData(dataSets);
        viewData.dataSet.setValueTextSize(12);

        viewData.dataSet.setValueTextColor(textColor);
        viewData.dataSet.setColor(lineColor);
        viewData.dataSet.setHighLightColor(lineColor);
        viewData.dataSet.setCircleColor(circleColor);

        lineChart.getXAxis().setTextColor(textColor);
        lineChart.getXAxis().setTextSize(12f);
        ArrayList<Double> values = new ArrayList<>();
        List<ReportChartEntry> chartEntries = reportChartData.entries;

        for (ReportChartEntry it : chartEntries) {
            values.add(it.getNumericValue());
        }

        double minValue;
        // An empty report gives 0 for both bounds, so the axis runs from 0 to 100.
        if (!values.isEmpty()) {
            minValue = Collections.min(values);
        } else {
            minValue = 0.0;
        }

        YAxis axisLeft = lineChart.getAxisLeft();
        float min;
        // Negative data gets 100 below its minimum, e.g. -5 gives -105; otherwise the axis starts
        // at zero.
        if (minValue >= 0) {
            min = 0f;
        } else {
            min = (float) minValue - 100f;
        }

        axisLeft.setAxisMinimum(min);

        axisLeft = lineChart.getAxisLeft();
        double maxValue;
        if (!values.isEmpty()) {
            maxValue = Collections.max(values);
        } else {
            maxValue = 0.0;
        }

        float max;
        // 100 of headroom above a non-negative maximum, e.g. 20 gives 120; an all-negative maximum
        // gives 0.
        if (maxValue >= 0) {
            max = (float) maxValue + 100f;
        } else {
            max = 0f;
        }

        axisLeft.setAxisMaximum(max);

        boolean isTextDimension = reportChartData.isTextDimension();

        ReportLineChartValueFormatter formatter = new ReportLineChartValueFormatter();
        // Shares the data set's list, so an axis value indexes the same point.
        formatter.entries = viewData.entries;

        lineChart.getXAxis().setValueFormatter(null);
        lineChart.getXAxis().setValueFormatter(formatter);
        // Text dimensions rotate labels to vertical.
        if (isTextDimension) {
            lineChart.getXAxis().setLabelRotationAngle(270.0f);
        }

        configureAxes(lineChart);

        lineChart.setExtraRightOffset(22f);
        lineChart.setExtraLeftOffset(22f);
        lineChart.setDescription(null);
        lineChart.getLegend().setEnabled(false);
        lineChart.setNoDataText("");
        lineChart.setPinchZoom(true);
        lineChart.setTouchEnabled(true);

        // This marker finds its own text view and is not given the chart view, so it uses
        // MarkerView's default placement.
        CustomLineMarkerView mv = new CustomLineMarkerView(activity);

        lineChart.setMarker(mv);
        lineChart.setData(viewData.data);
        lineChart.invalidate();

        // Applied once data is attached, based on the report entry count.
        applyLabelCount(lineChart, reportChartData.entries.size(), screenWidth);

        return lineChart;
    }
}
