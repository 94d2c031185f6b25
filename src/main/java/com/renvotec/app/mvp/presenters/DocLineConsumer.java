/*
 * Delivers the outcome of a DocLinePresenter Boolean operation to a BooleanResultCallback, and
 * restores the document lines' database state first on both success and error.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.callbacks.BooleanResultCallback;

import io.reactivex.functions.Consumer;

public final class DocLineConsumer implements Consumer {
    /**
     * It is called exactly once per accept, after the presenter has been updated.
     */
    public final BooleanResultCallback callback;
    public final int type;
    public final DocLinePresenter presenter;

    public DocLineConsumer(DocLinePresenter docLinePresenter, BooleanResultCallback booleanResultCallback, int i) {
        this.type = i;
        this.presenter = docLinePresenter;
        this.callback = booleanResultCallback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                Boolean bool = (Boolean) obj;
                DocLinePresenter docLinePresenter = this.presenter;
                docLinePresenter.documentLines.restoreDbState();
                docLinePresenter.loading = false;
                // The callback receives the operation's own result, which may be false even when
                // there is no error.
                this.callback.onBooleanResult(bool.booleanValue());
                return;
            default:
                Throwable th = (Throwable) obj;
                DocLinePresenter docLinePresenter2 = this.presenter;
                // The error path also restores the state before handleError runs, and the callback
                // always receives false.
                docLinePresenter2.documentLines.restoreDbState();
                docLinePresenter2.handleError(th);
                this.callback.onBooleanResult(false);
                return;
        }
    }
}
