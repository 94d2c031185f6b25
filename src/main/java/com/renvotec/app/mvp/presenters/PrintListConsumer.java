/*
 * Success and error callback for PrintListPresenter's RxJava subscriptions: the id passed at
 * construction picks a case in accept(), which casts the incoming object to the type that case
 * expects. Every case clears loading and closes the progress view, and the error cases also toast
 * the throwable's localized message. An id paired with the wrong payload type throws
 * ClassCastException at the cast.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class PrintListConsumer implements Consumer {
    public final int id;
    public final PrintListPresenter presenter;

    public PrintListConsumer(PrintListPresenter printListPresenter, int i) {
        this.id = i;
        this.presenter = printListPresenter;
    }

    @Override
    public final void accept(Object obj) {
        // Cases 0, 1, 3, 5, 6 and default expect a Throwable, case 2 an Integer count and case 4
        // an ArrayList of rows.
        switch (this.id) {
            case 0: {
                Throwable throwable = (Throwable) obj;
                presenter.loading = false;
                presenter.getViewState().closeProgress();
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                return;
            }
            case 1: {
                Throwable throwable = (Throwable) obj;
                presenter.loading = false;
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                presenter.getViewState().closeProgress();
                return;
            }
            case 2: {
                Integer count = (Integer) obj;
                presenter.loading = false;
                // Only a positive count opens the form. For example, 3 calls editFormAfterCopy(3)
                // and then closes progress, while 0 only closes progress.
                if (count.intValue() > 0) {
                    presenter.getViewState().editFormAfterCopy(count);
                }
                presenter.getViewState().closeProgress();
                return;
            }
            case 3: {
                Throwable throwable = (Throwable) obj;
                presenter.loading = false;
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                presenter.getViewState().closeProgress();
                return;
            }
            case 4: {
                ArrayList list = (ArrayList) obj;
                presenter.loading = false;
                // Progress closes before getDataFinished hands the list to the view.
                presenter.getViewState().closeProgress();
                presenter.getViewState().getDataFinished(list);
                return;
            }
            case 5: {
                Throwable throwable = (Throwable) obj;
                presenter.loading = false;
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                presenter.getViewState().closeProgress();
                return;
            }
            case 6: {
                Throwable throwable = (Throwable) obj;
                presenter.loading = false;
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                presenter.getViewState().closeProgress();
                return;
            }
            default: {
                Throwable throwable = (Throwable) obj;
                presenter.loading = false;
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                presenter.getViewState().closeProgress();
                return;
            }
        }
    }
}
