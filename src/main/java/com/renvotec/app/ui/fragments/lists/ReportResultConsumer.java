/*
 * Acts as either the success or the error consumer of a reactive step about report conditions,
 * chosen by type. Type 0 opens the stored report through the list presenter with false as the
 * second argument. Other types print the throwable's stack trace, show its localized message, and
 * call setConditions on the report only for a DialogCancelException.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.data.models.reports.reportConditions.ReportConditions;
import com.renvotec.app.ui.exceptions.DialogCancelException;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

public final class ReportResultConsumer implements Consumer {
    public final int type;
    public final ReportListFragment fragment;
    public final Report report;

    public ReportResultConsumer(ReportListFragment reportListFragment, Report report, int i) {
        this.type = i;
        this.fragment = reportListFragment;
        this.report = report;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ReportConditions reportConditions = (ReportConditions) obj;
                this.fragment.reportListPresenter.openReport(this.report, false);
                break;
            default:
                // Any non-zero type casts the value to Throwable, so it must be wired only as an
                // error consumer.
                Throwable th = (Throwable) obj;
                ReportListFragment reportListFragment = this.fragment;
                reportListFragment.getClass();
                th.printStackTrace();
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                // Only a cancelled dialog leads to setConditions for the report; other errors stop
                // after the toast.
                if (th instanceof DialogCancelException) {
                    reportListFragment.setConditions(this.report);
                }
                break;
        }
    }
}
