/*
 * RxJava Action that carries a ContrasPresenter and an actionId; when a stream calls run, the id
 * chooses which presenter step runs.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

public final class ContrasCallbackAction implements Action {
    /**
     * Set once in the constructor; 0 is the only value with its own branch.
     */
    public final int actionId;
    public final ContrasPresenter presenter;

    public ContrasCallbackAction(ContrasPresenter presenter, int actionId) {
        this.actionId = actionId;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // actionId 0 only clears loading. Any other value refreshes the view through updateTitle.
        switch (actionId) {
            case 0:
                presenter.loading = false;
                return;
            default:
                presenter.updateTitle();
                return;
        }
    }
}
