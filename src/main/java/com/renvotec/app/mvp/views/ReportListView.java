/*
 * Extends BaseView with report list calls for refreshing, receiving the list, executing, exporting
 * by int format, setting conditions, and signalling unavailability or a crash.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.reports.execution.Report;

import java.util.List;

public interface ReportListView extends BaseView {

    void refreshList();

    void getReportList(List<Report> items);

    void executeReport(Report reports);

    void exportReport(int format);

    void setConditions(Report report);

    void reportNotAvailable();

    void showCrashDialog(Throwable throwable);
}
