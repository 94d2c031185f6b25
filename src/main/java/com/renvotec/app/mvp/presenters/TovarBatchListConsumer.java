/*
 * Rx Consumer that finishes a batch-add run on a TovarBatchListPresenter. Both paths first clear
 * the loading flag and close the progress indicator. Success then refreshes the current list and
 * the list view and hands any returned entries to the view as batch-add errors, while failure
 * shows the throwable's localized message as a toast.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

// mode 0 handles the loaded batch list, any other mode handles a load error
public final class TovarBatchListConsumer implements Consumer {
    public final int mode;
    public final TovarBatchListPresenter presenter;

    public TovarBatchListConsumer(TovarBatchListPresenter tovarBatchListPresenter, int i) {
        this.mode = i;
        this.presenter = tovarBatchListPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ArrayList list = (ArrayList) obj;
                TovarBatchListPresenter tovarBatchListPresenter = this.presenter;
                tovarBatchListPresenter.loading = false;
                tovarBatchListPresenter.getViewState().closeProgress();
                // Both refreshes run before any errors are shown, so the lists are already up to
                // date even when some entries failed.
                tovarBatchListPresenter.getViewState().refreshCurrentList(true, true);
                tovarBatchListPresenter.getViewState().refreshList();
                // An empty list only refreshes the view and never calls showBatchAddErrors.
                if (list.size() > 0) {
                    tovarBatchListPresenter.getViewState().showBatchAddErrors(list);
                    return;
                }
                return;
            default:
                // Error path: obj must be a Throwable here, and no list refresh takes place after
                // a failure.
                Throwable th = (Throwable) obj;
                TovarBatchListPresenter tovarBatchListPresenter2 = this.presenter;
                tovarBatchListPresenter2.loading = false;
                tovarBatchListPresenter2.getViewState().closeProgress();
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                return;
        }
    }
}
