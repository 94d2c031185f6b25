/*
 * Wraps another consumer so that the presenter's column is restored to its db state before the
 * delegate sees the value. Mode 0 treats the value as a throwable and any other mode as a Boolean.
 * Both branches do the same restore-then-forward and differ only in the cast, so a value of the
 * wrong type for the mode fails with ClassCastException.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Consumer;

public final class CustomColumnRestoreConsumer implements Consumer {
    public final int mode;
    public final Consumer delegate;
    public final CustomColumnBasePresenter presenter;

    public CustomColumnRestoreConsumer(CustomColumnBasePresenter presenter, Consumer delegate, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.delegate = delegate;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        Consumer customColumnsView;
        switch (this.mode) {
            default: {
                Boolean canSave = (Boolean)obj;
                CustomColumnBasePresenter customColumnBasePresenter = this.presenter;
                customColumnBasePresenter.getColumn().restoreDbState();
                customColumnsView = this.delegate;
                customColumnsView.accept(canSave);
                return;
            }
            case 0: {
                Throwable throwable = (Throwable)obj;
                CustomColumnBasePresenter customColumnBasePresenter = this.presenter;
                customColumnBasePresenter.getColumn().restoreDbState();
                customColumnsView = this.delegate;
                customColumnsView.accept(throwable);
            }
        }
    }
}
