/*
 * Callback for StorePresenter's Rx chains, whose kind is fixed at construction and picks between
 * refreshing the shown store and releasing the presenter's busy flag.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

/**
 * Kind 1 shows the loaded store; any other kind only clears loading.
 */
public final class StorePresenterAction implements Action {
    public final StorePresenter presenter;
    public final int kind;

    public StorePresenterAction(StorePresenter storePresenter, int kind) {
        this.presenter = storePresenter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            presenter.updateView();
        } else {
            presenter.loading = false;
        }
    }
}
