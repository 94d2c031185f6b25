/*
 * Runs one of two presenter actions chosen by mode: mode 0 refreshes the custom column view, and
 * any other mode only clears the presenter's loading flag. The action takes no input, so the mode
 * alone decides.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

public final class CustomColumnAction implements Action {
    public final int mode;
    public final CustomColumnBasePresenter presenter;

    public CustomColumnAction(CustomColumnBasePresenter customColumnBasePresenter, int i) {
        this.mode = i;
        this.presenter = customColumnBasePresenter;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                this.presenter.updateView();
                return;
            }
            default: {
                this.presenter.loading = false;
                return;
            }
        }
    }
}
