/*
 * Result and error consumers for ReportTablePresenter loads. Each mode clears loading and closes
 * the progress view. Mode 0 prints the stack trace and shows a crash dialog, mode 1 takes the
 * Boolean result, and any other mode prints the trace and shows the error as a toast.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

public final class ReportTableConsumer implements Consumer {
    public final int mode;
    public final ReportTablePresenter presenter;

    public ReportTableConsumer(ReportTablePresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0: {
                Throwable error = (Throwable) obj;
                error.printStackTrace();
                presenter.loading = false;
                presenter.getViewState().showCrashDialog(error);
                presenter.getViewState().closeProgress();
                return;
            }
            // ReportTableLoader subscribes mode 1 for success and mode 2 for errors. On false only
            // the progress is closed, and the report view is not set.
            case 1: {
                Boolean value = (Boolean) obj;
                presenter.loading = false;
                presenter.getViewState().closeProgress();
                if (value) {
                    // The view receives the presenter's viewData object that the report loaders
                    // filled.
                    presenter.getViewState().setReportView(presenter.viewData);
                }
                return;
            }
            default: {
                Throwable error = (Throwable) obj;
                error.printStackTrace();
                presenter.loading = false;
                GuiUtils.showToastOrDefault(error.getLocalizedMessage());
                presenter.getViewState().closeProgress();
                return;
            }
        }
    }
}
