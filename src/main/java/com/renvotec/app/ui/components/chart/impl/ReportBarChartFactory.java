/*
 * Builds a bar chart from report entries. Each entry becomes a bar whose x is the entry's count,
 * whose y is its numeric value and whose data is its name. The name then feeds both the x-axis
 * label formatter and the bottom-pinned marker. The y range is widened by 100 past the data and
 * anchored at zero. The chart is configured first, data is attached next, and the x-label count is
 * applied last.
 */
package com.renvotec.app.ui.components.chart.impl;

import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.ReportChartEntry;
import com.renvotec.app.data.models.reports.viewdata.ReportChartViewData;
import com.renvotec.app.data.models.reports.viewdata.impl.ReportBarChartAdapter;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.chart.CustomBarMarkerView;
import com.renvotec.app.ui.components.chart.ReportBarValueFormatter;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportBarChartFactory extends ReportBarBasedChartFactory {

    @Override
    public final View createChart(BaseActivity activity, ReportChartViewData reportChartData, int screenWidth) {
        int backgroundColor = ColorUtils.getThemeColor(R.attr.barChartColor);

        BarChart barChart = new BarChart(activity);
        barChart.setLayoutParams(createLayoutParams(16));

        List<ReportChartEntry> list = reportChartData.entries;

        ReportBarChartAdapter viewData = new ReportBarChartAdapter();
        viewData.entries = new ArrayList<>();
        for (ReportChartEntry reportChartEntry : list) {
            // Because the formatter reads the label at index x, a bar's label comes from the entry
            // whose list position equals its count value.
            BarEntry barEntry = new BarEntry(0, 0);
            barEntry.setX(reportChartEntry.count);
            barEntry.setY((float) reportChartEntry.getNumericValue());
            // The name stored here is what the formatter and marker display.
            barEntry.setData(reportChartEntry.name);
            viewData.entries.add(barEntry);
        }

        ArrayList<BarEntry> entries = viewData.entries;
        BarDataSet dataSet = new BarDataSet(entries, "");
        viewData.dataSet = dataSet;
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Alpha 90 of 255 makes the highlight overlay translucent.
        viewData.dataSet.setHighLightAlpha(90);
        IBarDataSet[] dataSets = new IBarDataSet[]{viewData.dataSet};
        BarData barData = new BarData(dataSets);
        viewData.data = barData;
        viewData.dataSet.setValueTextSize(12);
        viewData.dataSet.setColor(backgroundColor);
        viewData.dataSet.setValueTextColor(textColor);
        viewData.dataSet.setHighLightColor(ResUtils.getColor(R.color.chart_highlight));
        barChart.getXAxis().setTextColor(textColor);
        barChart.getXAxis().setTextSize(12f);
        ArrayList<Double> values = new ArrayList<>();
        List<ReportChartEntry> chartEntries = reportChartData.entries;

        for (ReportChartEntry it : chartEntries) {
            values.add(it.getNumericValue());
        }

        double minValue;
        // An empty report yields 0, which gives an axis range of 0 to 100 below.
        if (!values.isEmpty()) {
            minValue = Collections.min(values);
        } else {
            minValue = 0.0;
        }

        YAxis axisLeft = barChart.getAxisLeft();
        float min;
        // Non-negative data starts at zero; otherwise the axis goes 100 below the minimum, e.g.
        // -40 gives -140.
        if (minValue >= 0) {
            min = 0f;
        } else {
            min = (float) minValue - 100f;
        }
        axisLeft.setAxisMinimum(min);

        axisLeft = barChart.getAxisLeft();
        double maxValue;
        if (!values.isEmpty()) {
            maxValue = Collections.max(values);
        } else {
            maxValue = 0.0;
        }

        float max;
        // The top is 100 above the maximum, e.g. 250 gives 350; all-negative data tops out at 0.
        if (maxValue >= 0) {
            max = (float) maxValue + 100f;
        } else {
            max = 0f;
        }

        axisLeft.setAxisMaximum(max);

        boolean isTextDimension = reportChartData.isTextDimension();

        ReportBarValueFormatter formatter = new ReportBarValueFormatter();
        // The formatter shares the same list as the data set, so labels and bars index the same
        // entries.
        formatter.entries = viewData.entries;

        barChart.getXAxis().setValueFormatter(null);
        barChart.getXAxis().setValueFormatter(formatter);
        // Text dimensions get vertical labels so long names fit under narrow bars.
        if (isTextDimension) {
            barChart.getXAxis().setLabelRotationAngle(270.0f);
        }
        configureAxes(barChart);

        barChart.setExtraRightOffset(22f);
        barChart.setExtraLeftOffset(22f);
        barChart.setDescription(null);
        barChart.getLegend().setEnabled(false);
        barChart.setNoDataText("");
        barChart.setPinchZoom(true);
        barChart.setTouchEnabled(true);

        // The marker needs the chart reference for its bottom-anchored draw and its text view
        // before any highlight occurs.
        CustomBarMarkerView mv = new CustomBarMarkerView(activity, R.layout.view_chart_marker);
        mv.setChartView(barChart);
        mv.valueText = mv.findViewById(R.id.value);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Rule 3 is RelativeLayout.BELOW, placing the marker below the view with id tableFooter.
        params.addRule(3, R.id.tableFooter);
        mv.setLayoutParams(params);

        barChart.setMarker(mv);

        barChart.setData(viewData.data);
        barChart.invalidate();

        // Runs after the data is set and uses the number of report entries, including zero.
        applyLabelCount(barChart, reportChartData.entries.size(), screenWidth);
        return barChart;
    }
}
