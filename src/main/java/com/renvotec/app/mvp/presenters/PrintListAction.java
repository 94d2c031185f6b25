/*
 * Completion callback for PrintListPresenter's RxJava chains: the id fixed at construction picks a
 * case in run(). Every case, including default, clears the presenter's loading flag and then
 * closes the progress view, so all ids behave the same.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

public final class PrintListAction implements Action {
    public final int id;
    public final PrintListPresenter presenter;

    public PrintListAction(PrintListPresenter printListPresenter, int i) {
        this.id = i;
        this.presenter = printListPresenter;
    }

    @Override
    public final void run() {
        // Ids 0 to 4 and any other value run identical steps, so a new id needs no new case to end
        // loading.
        switch (this.id) {
            case 0:
                this.presenter.loading = false;
                this.presenter.getViewState().closeProgress();
                return;
            case 1:
                this.presenter.loading = false;
                this.presenter.getViewState().closeProgress();
                return;
            case 2:
                this.presenter.loading = false;
                this.presenter.getViewState().closeProgress();
                return;
            case 3:
                this.presenter.loading = false;
                this.presenter.getViewState().closeProgress();
                return;
            case 4:
                this.presenter.loading = false;
                this.presenter.getViewState().closeProgress();
                return;
            default:
                this.presenter.loading = false;
                this.presenter.getViewState().closeProgress();
                return;
        }
    }
}
