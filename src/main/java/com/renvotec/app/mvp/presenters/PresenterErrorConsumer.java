package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.BaseView;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

/**
 * Error end of a presenter request: clears loading, closes the progress and shows the message.
 * Kind 3 also closes the progress dialog.
 */
public final class PresenterErrorConsumer implements Consumer {
    public final BasePresenter presenter;
    public final int kind;

    public PresenterErrorConsumer(BasePresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        presenter.loading = false;
        BaseView view = (BaseView) presenter.getViewState();
        view.closeProgress();
        if (kind == 3) {
            view.closeProgressDialog();
        }
        GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
    }
}
