/*
 * Keeps two report lists, one of local reports and one of all reports, and tracks which entry in
 * each matches the selected tag. reloadReports fills the lists, selectReport resolves the tag
 * against both, and saveState and restoreState carry the tag and each found report's conditions
 * through a Bundle under shared keys. Restoring only works on reports selectReport can find, so
 * the lists must be loaded before restoreState runs. writeHtmlResultFile stands apart: it writes
 * an HTML page to disk and loads it into a web view.
 */
package com.renvotec.app.data.managers;

import android.os.Bundle;
import android.util.Log;

import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.data.providers.ReportsProvider;

import java.util.ArrayList;

public class ReportManager {

    public ReportsProvider reportsProvider;

    /**
     * Raw lists that reloadReports clears and refills in place; nothing here creates them, so they
     * must be non-null before reloadReports or selectReport runs.
     */
    public ArrayList reports;
    public ArrayList chartReports;
    public Report tableReport;
    public Report chartReport;
    public String reportTag;

    public ReportsProvider getReportsProvider() {
        if (reportsProvider == null) {
            reportsProvider = new ReportsProvider();
        }

        return reportsProvider;
    }

    public final void reloadReports() {
        // reports gets only local reports while chartReports gets all of them, so one tag can
        // resolve in one list and not the other.
        reports.clear();
        reports.addAll(getReportsProvider().getLocalReports());
        chartReports.clear();
        chartReports.addAll(getReportsProvider().getAllReports());
    }

    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        String tag = savedInstanceState.getString("REPORT_TAG");
        Log.d("report_restore", "restore table tag = " + tag);

        Bundle tableBundle = savedInstanceState.getBundle("TABLE_STATE");
        Bundle chartBundle = savedInstanceState.getBundle("CHART_STATE");
        // Must come before the conditions are restored, because it sets tableReport and
        // chartReport; a tag with no match leaves them null and the saved conditions are dropped.
        selectReport(tag);
        if (tableBundle != null && tableReport != null) {
            Log.d("report_restore", "restore table conditions");
            tableReport.strategy.getConditions().restoreFromBundle(tableBundle, tag);
        }

        if (chartBundle != null && chartReport != null) {
            Log.d("report_restore", "restore chart conditions");
            chartReport.strategy.getConditions().restoreFromBundle(chartBundle, tag);
        }
    }

    public final void saveState(Bundle bundle) {
        // Keys match the ones restoreState reads; a sub-bundle is written only for a report that
        // is currently found, so restoring skips the missing one.
        bundle.putString("REPORT_TAG", reportTag);
        Log.d("report_restore", "save table tag = " + reportTag);

        if (tableReport != null) {
            Bundle tableBundle = new Bundle();
            tableReport.strategy.getConditions().saveToBundle(tableBundle);
            bundle.putBundle("TABLE_STATE", tableBundle);
        }

        if (chartReport != null) {
            Bundle chartBundle = new Bundle();
            chartReport.strategy.getConditions().saveToBundle(chartBundle);
            bundle.putBundle("CHART_STATE", chartBundle);
        }
    }

    /**
     * Takes the first report in each list whose reportName equals tag. Example: tag "A" present
     * only in chartReports gives tableReport null and chartReport that item. A null tag matches
     * nothing, since equals(null) is false.
     */
    public final void selectReport(String tag) {
        reportTag = tag;
        Report foundTableReport = null;
        for (Report report : (ArrayList<Report>) reports) {
            if (report.reportName.equals(reportTag)) {
                foundTableReport = report;
                break;
            }
        }
        tableReport = foundTableReport;
        Report foundChartReport = null;
        for (Report report : (ArrayList<Report>) chartReports) {
            if (report.reportName.equals(reportTag)) {
                foundChartReport = report;
                break;
            }
        }
        chartReport = foundChartReport;
    }

    /**
     * Writes the generated table to htmlFilePath and shows that file in the web view; the
     * presenter's own export then reads it from there.
     */
    public final void writeHtmlResultFile(android.webkit.WebView webView, android.net.Uri htmlSourceUri, String htmlFilePath,
                                          com.renvotec.app.data.beans.ExportAction exportAction, String htmlTable,
                                          com.renvotec.app.mvp.presenters.ReportExportPresenter presenter) {
        java.io.File file = new java.io.File(htmlFilePath);
        // The UTF-8 writer matches the page's meta charset, and try-with-resources closes the file
        // before the web view loads it.
        try (java.io.Writer writer = new java.io.OutputStreamWriter(new java.io.FileOutputStream(file), "UTF-8")) {
            writer.write("<html><head><meta charset=\"utf-8\"></head><body>" + htmlTable + "</body></html>");
        } catch (java.io.IOException e) {
            Log.e("report_export", "html write failed", e);
            // On a write failure the web view is not reloaded and keeps whatever it showed before.
            return;
        }
        webView.loadUrl(android.net.Uri.fromFile(file).toString());
    }
}
