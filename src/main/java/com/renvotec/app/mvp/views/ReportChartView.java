/*
 * Adds to BaseView a title setter and two ReportChartViewData calls, one for the settings dialog
 * and one for the report view.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.reports.viewdata.ReportChartViewData;

public interface ReportChartView extends BaseView {

    void setViewTitle(String name);

    void showSettingsDialog(ReportChartViewData settingsData);

    void setReportView(ReportChartViewData newSettings);
}
