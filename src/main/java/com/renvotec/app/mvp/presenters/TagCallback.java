package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

/**
 * Kind 0 shows the loaded tag; any other kind only clears loading.
 */
public final class TagCallback implements Action {
    public final TagItemPresenter presenter;
    public final int kind;

    public TagCallback(TagItemPresenter tagItemPresenter, int kind) {
        this.presenter = tagItemPresenter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            presenter.updateView();
        } else {
            presenter.loading = false;
        }
    }
}
