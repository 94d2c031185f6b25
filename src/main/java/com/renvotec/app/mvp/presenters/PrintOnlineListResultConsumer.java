/*
 * Handles the outcomes of the online print list presenter's two requests, one loading the list and
 * one loading a form file. Mode 0 passes the list to the view and mode 2 passes the form file
 * name. Mode 1 or any other mode shows the error's message as a toast. Every branch first clears
 * loading and closes progress, so the view isn't left busy after either a result or a failure.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.PrintOnlineListView;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class PrintOnlineListResultConsumer implements Consumer {
    public final int mode;
    public final PrintOnlineListPresenter presenter;

    public PrintOnlineListResultConsumer(PrintOnlineListPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        switch (this.mode) {
            case 0: {
                List printOnlineList = (List)value;
                PrintOnlineListPresenter presenter = this.presenter;
                // Progress closes before the data reaches the view, so getDataFinished runs with
                // the progress indicator already gone.
                presenter.loading = false;
                ((PrintOnlineListView) presenter.getViewState()).closeProgress();
                ((PrintOnlineListView) presenter.getViewState()).getDataFinished(printOnlineList);
                return;
            }
            case 1: {
                Throwable throwable = (Throwable)value;
                PrintOnlineListPresenter presenter = this.presenter;
                presenter.loading = false;
                ((PrintOnlineListView) presenter.getViewState()).closeProgress();
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                return;
            }
            case 2: {
                String formFileName = (String)value;
                PrintOnlineListPresenter presenter = this.presenter;
                presenter.loading = false;
                ((PrintOnlineListView) presenter.getViewState()).closeProgress();
                ((PrintOnlineListView) presenter.getViewState()).formLoaded(formFileName);
                return;
            }
            // Identical to mode 1, so either error path reaches the user the same way.
            default: {
                Throwable throwable = (Throwable)value;
                PrintOnlineListPresenter presenter = this.presenter;
                presenter.loading = false;
                ((PrintOnlineListView) presenter.getViewState()).closeProgress();
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
            }
        }
    }
}
