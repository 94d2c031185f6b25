/*
 * Declares the report-table screen's own calls, which its State class queues and replays along
 * with those inherited from BaseView.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.reports.viewdata.ReportTableViewData;

import java.util.ArrayList;

public interface ReportTableView extends BaseView {

    void showSettingsDialog(ArrayList dataList);

    void setReportView(ReportTableViewData reportTableViewData);

    void setViewTitle(String title);

    void showCrashDialog(Throwable throwable);
}
