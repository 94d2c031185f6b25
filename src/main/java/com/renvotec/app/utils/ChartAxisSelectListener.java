/*
 * Maps a spinner selection onto one of four chart settings held on a ChartAxisesCallBack, chosen
 * by the kind given at construction. Kind 0 reads a ReportColumnType from a
 * ReportDimensionsAdapter into xAxisType, kind 1 reads one from a ReportIndicatorsAdapter into
 * yAxisType, kind 2 reads a ReportChartType into chartType, and any other kind reads a
 * ReportChartLimiting into chartLimiting.
 */
package com.renvotec.app.utils;

import com.renvotec.app.data.beans.ReportChartLimiting;
import com.renvotec.app.data.beans.ReportChartType;
import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.callbacks.ChartAxisesCallBack;
import com.renvotec.app.ui.adapters.ReportChartLimitingAdapter;
import com.renvotec.app.ui.adapters.ReportChartTypesAdapter;
import com.renvotec.app.ui.adapters.ReportDimensionsAdapter;
import com.renvotec.app.ui.adapters.ReportIndicatorsAdapter;
import com.renvotec.app.ui.components.views.TouchableSpinner;

public final class ChartAxisSelectListener implements TouchableSpinner.OnSelectListener {

    /**
     * Chooses both the adapter class the spinner's adapter is cast to and the callback field
     * written; a kind that does not match the spinner's adapter fails with ClassCastException when
     * an item is selected.
     */
    public final int selectorKind;
    public final TouchableSpinner spinner;
    public final ChartAxisesCallBack callback;
    public ChartAxisSelectListener(TouchableSpinner spinner, ChartAxisesCallBack callback, int kind) {
        this.selectorKind = kind;
        this.spinner = spinner;
        this.callback = callback;
    }

    @Override
    public void onItemSelected2(int position) {
        switch (selectorKind) {
            case 0: {
                // The position indexes the adapter's items list directly; a null entry leaves
                // xAxisType at its previous value instead of clearing it.
                ReportColumnType columnType = (ReportColumnType) ((ReportDimensionsAdapter) spinner.getAdapter()).items.get(position);
                if (columnType != null) {
                    callback.xAxisType = columnType;
                }
            }
            break;
            case 1: {
                ReportColumnType columnType = (ReportColumnType) ((ReportIndicatorsAdapter) spinner.getAdapter()).items.get(position);
                if (columnType != null) {
                    callback.yAxisType = columnType;
                }
            }
            break;
            case 2: {
                ReportChartType chartType = (ReportChartType) ((ReportChartTypesAdapter) spinner.getAdapter()).items.get(position);
                if (chartType != null) {
                    callback.chartType = chartType;
                }
            }
            break;
            default: {
                // Every kind other than 0, 1 and 2 lands here, so kind 3 and kind 7, for example,
                // both set chartLimiting.
                ReportChartLimiting chartLimiting = (ReportChartLimiting) ((ReportChartLimitingAdapter) spinner.getAdapter()).items.get(position);
                if (chartLimiting != null) {
                    callback.chartLimiting = chartLimiting;
                }
            }
            break;
        }
    }
}
