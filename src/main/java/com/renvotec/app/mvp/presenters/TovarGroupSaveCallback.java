package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.utils.GuiUtils;

/**
 * Runs after saveGroup has copied the form into the group: the group is saved, then mode 1 closes
 * the screen with the group id and any other mode shows the saved group.
 */
public final class TovarGroupSaveCallback implements BaseCallback {
    public final TovarGroupPresenter presenter;
    public final int mode;

    public TovarGroupSaveCallback(TovarGroupPresenter tovarGroupPresenter, int mode) {
        this.presenter = tovarGroupPresenter;
        this.mode = mode;
    }

    @Override
    public void onComplete() {
        presenter.rxManager.subscribeSingleWithErrorHandler(presenter.group.saveAsync(), saved -> {
            presenter.group.restoreDbState();
            if (!(Boolean) saved) {
                return;
            }
            if (mode == 1) {
                presenter.getViewState().setTitleRes(presenter.group.groupId);
            } else {
                presenter.updateView();
            }
        }, e -> {
            presenter.group.restoreDbState();
            GuiUtils.showToastOrDefault(((Throwable) e).getLocalizedMessage());
        });
    }
}
