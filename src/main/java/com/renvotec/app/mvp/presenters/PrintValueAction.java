/*
 * Wraps a no-argument step for the print value presenter: mode 0 clears the loading flag and any
 * other mode calls loadData, so one class gives both a reset action and a reload action.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

public final class PrintValueAction implements Action {
    public final int mode;
    public final PrintValuePresenter presenter;

    public PrintValueAction(PrintValuePresenter printValuePresenter, int i) {
        this.mode = i;
        this.presenter = printValuePresenter;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                this.presenter.loading = false;
                return;
            }
            default: {
                this.presenter.loadData();
                return;
            }
        }
    }
}
