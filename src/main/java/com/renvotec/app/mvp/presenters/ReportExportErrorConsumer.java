/*
 * Error consumer for the report export presenter. Every kind clears loading and toasts the error.
 * Kind 0 prefixes the message with the export_data_error text and a colon, and closes progress.
 * Kind 1 toasts the raw text and leaves progress open. Other kinds toast the raw text and close
 * progress.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.functions.Consumer;

public final class ReportExportErrorConsumer implements Consumer {
    public final int kind;
    public final ReportExportPresenter presenter;

    public ReportExportErrorConsumer(ReportExportPresenter reportExportPresenter, int i) {
        this.kind = i;
        this.presenter = reportExportPresenter;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        // The value is cast to Throwable before the switch, so every kind must be used as an error
        // consumer.
        Throwable th = (Throwable) obj;
        switch (i) {
            case 0:
                ReportExportPresenter reportExportPresenter = this.presenter;
                reportExportPresenter.loading = false;
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.export_data_error) + ": " + th.getLocalizedMessage());
                reportExportPresenter.getViewState().closeProgress();
                return;
            // Unlike the other branches, kind 1 does not close the progress view.
            case 1:
                this.presenter.loading = false;
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                return;
            default:
                ReportExportPresenter reportExportPresenter3 = this.presenter;
                reportExportPresenter3.loading = false;
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                reportExportPresenter3.getViewState().closeProgress();
                return;
        }
    }
}
