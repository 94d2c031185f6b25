/*
 * Builds a pie chart from report entries, dropping zero values and labelling each slice with the
 * entry name. Slice values come from the raw value string, parsed with scale 2 through
 * ConvertUtils. There are no axes and no marker. Slices are coloured from a fixed list of 19
 * colours, and labels are drawn outside their slices on connector lines. The hole takes the screen
 * background colour.
 */
package com.renvotec.app.ui.components.chart.impl;

import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.ReportChartEntry;
import com.renvotec.app.data.models.reports.viewdata.ReportChartViewData;
import com.renvotec.app.data.models.reports.viewdata.impl.ReportPieChartAdapter;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.chart.ReportChartFactory;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Extends the plain base because pie charts have no axes to configure.
 */
public class ReportPieChartFactory extends ReportChartFactory {

    @Override
    public final View createChart(BaseActivity activity, ReportChartViewData reportChartData, int screenWidth) {
        int backgroundColor = ColorUtils.getThemeColor(R.attr.main_background);

        PieChart pieChart = new PieChart(activity);
        pieChart.setLayoutParams(createLayoutParams(0));
        pieChart.setNoDataText("");
        List<ReportChartEntry> list = reportChartData.entries;
        ReportPieChartAdapter viewData = new ReportPieChartAdapter();

        viewData.entries = new ArrayList<>();
        // MPAndroidChart reuses these colours in order when there are more slices than colours, so
        // slice 20 repeats colour 1.
        viewData.items = Arrays.asList(new Integer[]{
                ResUtils.getColor(R.color.pie_chart_color_1), ResUtils.getColor(R.color.pie_chart_color_2),
                ResUtils.getColor(R.color.pie_chart_color_3), ResUtils.getColor(R.color.pie_chart_color_4),
                ResUtils.getColor(R.color.pie_chart_color_5), ResUtils.getColor(R.color.pie_chart_color_6),
                ResUtils.getColor(R.color.pie_chart_color_7), ResUtils.getColor(R.color.pie_chart_color_8),
                ResUtils.getColor(R.color.pie_chart_color_9), ResUtils.getColor(R.color.pie_chart_color_10),
                ResUtils.getColor(R.color.pie_chart_color_11), ResUtils.getColor(R.color.pie_chart_color_12),
                ResUtils.getColor(R.color.pie_chart_color_13), ResUtils.getColor(R.color.pie_chart_color_14),
                ResUtils.getColor(R.color.pie_chart_color_15), ResUtils.getColor(R.color.pie_chart_color_16),
                ResUtils.getColor(R.color.pie_chart_color_17), ResUtils.getColor(R.color.pie_chart_color_18),
                ResUtils.getColor(R.color.pie_chart_color_19)
        });

        for (ReportChartEntry reportChartEntry : list) {
            // Zero-valued entries would be empty slices but would still carry outside labels, so
            // they are skipped.
            if (reportChartEntry.getNumericValue() != (double) 0) {
                // The displayed value is parsed from the raw value with scale 2, while the zero
                // check above uses the numeric value.
                PieEntry pieEntry = new PieEntry((float) ConvertUtils.parseDoubleWithScale(2, reportChartEntry.value), reportChartEntry.name);
                viewData.entries.add(pieEntry);
            }
        }

        ArrayList<PieEntry> entries = viewData.entries;
        PieDataSet dataSet = new PieDataSet(entries, "");
        viewData.dataSet = dataSet;
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Connector lines start at 70 percent of the slice radius.
        viewData.dataSet.setValueLinePart1OffsetPercentage(70.0f);
        viewData.dataSet.setValueLineWidth(0.5f);
        // Entry names are drawn outside the slice at the end of the connector line.
        viewData.dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        viewData.dataSet.setColors(viewData.items);
        // A highlighted slice is pushed outward by 10.
        viewData.dataSet.setSelectionShift(10.0f);
        // Replaces the 0.5 width set above; 0.6 is the width that is drawn.
        viewData.dataSet.setValueLineWidth(0.6f);
        PieData pieData = new PieData(viewData.dataSet);
        viewData.data = pieData;
        viewData.dataSet.setValueTextSize(12);
        viewData.dataSet.setValueLineColor(textColor);

        pieChart.setExtraRightOffset(22f);
        pieChart.setExtraLeftOffset(22f);
        pieChart.setDescription(null);
        pieChart.getLegend().setEnabled(false);
        // The hole blends with the page background, so the chart appears as a ring.
        pieChart.setHoleColor(backgroundColor);
        pieChart.setData(viewData.data);
        pieChart.setTouchEnabled(true);
        pieChart.setEntryLabelColor(textColor);
        // The hole takes 45 percent of the radius.
        pieChart.setHoleRadius(45f);
        pieChart.invalidate();
        return pieChart;
    }
}
