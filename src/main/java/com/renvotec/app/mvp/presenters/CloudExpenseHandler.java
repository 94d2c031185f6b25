/*
 * Routes an RxJava result to the expense presenter's view, and the mode fixed at construction
 * decides how the object is cast. Mode 0 opens a String as an attachment, mode 1 reports a
 * Throwable, and any other mode shows a fetched List.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class CloudExpenseHandler implements Consumer {
    public final int mode;
    public final CloudExpensePresenter cloudExpensePresenter;

    public CloudExpenseHandler(CloudExpensePresenter cloudExpensePresenter,
                               int i) {
        this.mode = i;
        this.cloudExpensePresenter = cloudExpensePresenter;
    }

    @Override
    public final void accept(Object object) {
        // If a mode's cast does not match what its stream emits, accept fails with
        // ClassCastException.
        switch (this.mode) {
            case 0:
                this.cloudExpensePresenter.getViewState().openAttachment((String) object);
                return;
            case 1:
                // On failure the busy flag is cleared and the view progress is hidden before the
                // toast.
                this.cloudExpensePresenter.loading = false;
                this.cloudExpensePresenter.getViewState().closeProgress();
                GuiUtils.showToastOrDefault(((Throwable) object).getLocalizedMessage());
                return;
            default:
                List list = (List) object;
                CloudExpensePresenter presenter = this.cloudExpensePresenter;
                // Progress closes before the list reaches the view.
                presenter.getViewState().closeProgress();
                presenter.getViewState().onFetchAttachmentsFinished(list);
        }
    }

}
