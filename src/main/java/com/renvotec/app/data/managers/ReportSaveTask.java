/*
 * Runs report work inside a Single, picking the job from the type given at construction. Type 0
 * reloads the manager's reports and emits the list. Type 1 hands the table report to its own
 * strategy. Any other type fills in the chart report from the table report when it is missing,
 * runs the chart strategy on the table report, then hands that strategy the chart report. Types
 * other than 0 emit true, and only while the subscriber is still attached.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.data.models.reports.execution.Report;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class ReportSaveTask implements SingleOnSubscribe {
    public final int type;
    public final ReportManager manager;

    public ReportSaveTask(ReportManager manager, int type)
    {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void subscribe(SingleEmitter emitter)
    {
        switch (type)
        {
            case 0:
            {
                ReportManager manager = this.manager;
                manager.reloadReports();
                // Emits the reloaded list without checking for disposal first.
                emitter.onSuccess(manager.reports);
                return;
            }
            case 1:
            {
                Report report = this.manager.tableReport;
                if (report != null)
                {
                    report.strategy.setReport(report);
                }
                if (!emitter.isDisposed())
                {
                    emitter.onSuccess(true);
                }
                return;
            }
            default:
            {
                ReportManager manager = this.manager;
                Report report = manager.chartReport;
                // Example: chart null and table T make T the chart report, so T's strategy
                // executes T and then receives T through setReport.
                if (report == null)
                {
                    report = manager.tableReport;
                    if (report != null)
                    {
                        manager.chartReport = report;
                    }
                }
                Report report2 = this.manager.chartReport;
                if (report2 != null)
                {
                    Report report3 = this.manager.tableReport;
                    if (report3 != null)
                    {
                        // Runs only when a table report exists; with only a chart report, just
                        // setReport is called.
                        report2.strategy.execute(report3);
                    }
                    Report chartReport = this.manager.chartReport;
                    chartReport.strategy.setReport(chartReport);
                }
                // True is emitted even when both reports are null and nothing ran.
                if (!emitter.isDisposed())
                {
                    emitter.onSuccess(true);
                }
                return;
            }
        }
    }
}
