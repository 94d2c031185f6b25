/*
 * Handles ReportChartPresenter's RxJava results by type: types 1 and 3 take a Boolean and show the
 * chart data when it is true, while types 0, 2 and every other value take a Throwable, log it and
 * show its message. Each branch clears the loading flag and closes progress, so the screen is not
 * left waiting after either outcome.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

public final class ReportChartConsumer implements Consumer {
    public final int type;
    public final ReportChartPresenter presenter;

    public ReportChartConsumer(ReportChartPresenter reportChartPresenter, int i) {
        this.type = i;
        this.presenter = reportChartPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                Throwable th = (Throwable) obj;
                ReportChartPresenter reportChartPresenter = this.presenter;
                reportChartPresenter.getClass();
                // The stack trace goes to standard error before the toast shows the localized
                // message.
                th.printStackTrace();
                reportChartPresenter.loading = false;
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                reportChartPresenter.getViewState().closeProgress();
                return;
            case 1:
                Boolean bool = (Boolean) obj;
                ReportChartPresenter reportChartPresenter2 = this.presenter;
                reportChartPresenter2.loading = false;
                if (bool.booleanValue()) {
                    // viewData is the object ReportChartLoader passes to its tasks; a false result
                    // closes progress without calling setReportView.
                    reportChartPresenter2.getViewState().setReportView(reportChartPresenter2.viewData);
                }
                reportChartPresenter2.getViewState().closeProgress();
                return;
            case 2:
                Throwable th2 = (Throwable) obj;
                ReportChartPresenter reportChartPresenter3 = this.presenter;
                reportChartPresenter3.getClass();
                th2.printStackTrace();
                reportChartPresenter3.loading = false;
                GuiUtils.showToastOrDefault(th2.getLocalizedMessage());
                reportChartPresenter3.getViewState().closeProgress();
                return;
            case 3:
                // ReportChartLoader subscribes type 3 as its success handler and type 4, which
                // falls to default, as its error handler.
                Boolean bool2 = (Boolean) obj;
                ReportChartPresenter reportChartPresenter4 = this.presenter;
                reportChartPresenter4.loading = false;
                if (bool2.booleanValue()) {
                    reportChartPresenter4.getViewState().setReportView(reportChartPresenter4.viewData);
                }
                reportChartPresenter4.getViewState().closeProgress();
                return;
            // This catches type 4 and any other unmatched value as an error handler.
            default:
                Throwable th3 = (Throwable) obj;
                ReportChartPresenter reportChartPresenter5 = this.presenter;
                reportChartPresenter5.getClass();
                th3.printStackTrace();
                reportChartPresenter5.loading = false;
                GuiUtils.showToastOrDefault(th3.getLocalizedMessage());
                reportChartPresenter5.getViewState().closeProgress();
                return;
        }
    }
}
