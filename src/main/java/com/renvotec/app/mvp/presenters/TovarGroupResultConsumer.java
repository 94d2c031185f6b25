package com.renvotec.app.mvp.presenters;

import com.renvotec.app.utils.GuiUtils;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

/**
 * Kind 5 shows the loaded group stores; any other kind treats the value as a load error.
 */
public final class TovarGroupResultConsumer implements Consumer {
    public final TovarGroupPresenter presenter;
    public final int kind;

    public TovarGroupResultConsumer(TovarGroupPresenter tovarGroupPresenter, int kind) {
        this.presenter = tovarGroupPresenter;
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        if (kind == 5) {
            presenter.getViewState().setGroupStores((ArrayList) obj);
        } else {
            presenter.loading = false;
            GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
        }
    }
}
