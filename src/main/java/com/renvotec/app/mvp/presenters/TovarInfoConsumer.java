/*
 * RxJava consumer for TovarInfoPresenter whose operation number picks success or failure handling.
 * Operation 0 passes the received list to the view, and every other value treats the input as a
 * Throwable and shows its message. Both branches clear the loading flag and close the progress
 * indicator.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class TovarInfoConsumer implements Consumer {
    public final int operation;
    public final TovarInfoPresenter presenter;

    public TovarInfoConsumer(TovarInfoPresenter presenter, int i) {
        this.operation = i;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.operation;
        TovarInfoPresenter presenter = this.presenter;
        switch (i) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                // Loading is cleared before the view receives the list.
                presenter.loading = false;
                presenter.getViewState().getDataFinished(arrayList);
                presenter.getViewState().closeProgress();
                break;
            default:
                Throwable throwable = (Throwable) obj;
                presenter.loading = false;
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                presenter.getViewState().closeProgress();
                break;
        }
    }
}
