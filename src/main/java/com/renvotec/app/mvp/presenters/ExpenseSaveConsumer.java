/*
 * Turns the outcome of ExpensePresenter's save chain into one BooleanResultCallback call. Mode 0
 * passes the saved flag through, and any other mode reports the error and then sends false.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.callbacks.BooleanResultCallback;

import io.reactivex.functions.Consumer;

public final class ExpenseSaveConsumer implements Consumer {
    // 0 handles the save result, any other value handles the error
    public final int mode;
    public final ExpensePresenter presenter;
    public final BooleanResultCallback callback;

    public ExpenseSaveConsumer(ExpensePresenter presenter, BooleanResultCallback callback, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        switch (mode) {
            case 0: {
                Boolean result = (Boolean) value;
                // Loading is cleared before the callback runs, so a new save started from inside
                // the callback is not dropped.
                presenter.loading = false;
                boolean bool = result;
                callback.onBooleanResult(bool);
                return;
            }
            default: {
                Throwable throwable = (Throwable) value;
                // handleError also clears loading, so the callback again sees the presenter ready
                // for another save.
                presenter.handleError(throwable);
                callback.onBooleanResult(false);
                return;
            }
        }
    }
}
