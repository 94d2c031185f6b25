/*
 * Consumer that ends a group save for TovarGroupPresenter and passes the outcome to a
 * BooleanResultCallback. Index 0 takes the Boolean result and any other index takes an error. In
 * both cases the group's restoreDbState runs and loading is cleared before the callback is called.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

public final class TovarGroupResultCallback implements Consumer {
    public final int index;
    public final TovarGroupPresenter presenter;
    public final BooleanResultCallback callback;

    public TovarGroupResultCallback(TovarGroupPresenter tovarGroupPresenter, BooleanResultCallback booleanResultCallback, int i) {
        this.index = i;
        this.presenter = tovarGroupPresenter;
        this.callback = booleanResultCallback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.index) {
            case 0:
                obj = (Boolean) obj;
                TovarGroupPresenter tovarGroupPresenter = this.presenter;
                // restoreDbState runs before the callback, so the callback sees the group after
                // the restore.
                tovarGroupPresenter.group.restoreDbState();
                tovarGroupPresenter.loading = false;
                this.callback.onBooleanResult(((Boolean) obj).booleanValue());
                return;
            default:
                obj = (Throwable) obj;
                TovarGroupPresenter tovarGroupPresenter2 = this.presenter;
                tovarGroupPresenter2.group.restoreDbState();
                tovarGroupPresenter2.loading = false;
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                // An error is shown as a toast and then reported to the callback as false, so
                // callers get one result path for both outcomes.
                this.callback.onBooleanResult(false);
                return;
        }
    }
}
