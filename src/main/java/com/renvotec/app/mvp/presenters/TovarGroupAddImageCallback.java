package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.BooleanResultCallback;

/**
 * Completion starts a modification check, and the boolean result of that check opens the gallery
 * (mode 0) or the camera (mode 1) through TovarGroupView.
 */
public final class TovarGroupAddImageCallback implements BooleanResultCallback, BaseCallback {
    public final TovarGroupPresenter presenter;

    public final int mode;

    public TovarGroupAddImageCallback(TovarGroupPresenter presenter, int mode) {
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public void onComplete() {
        TovarGroupPresenter presenter = this.presenter;
        // A new callback with the same mode receives the check result, so that mode decides what
        // the result does.
        presenter.checkIsModified(new TovarGroupAddImageCallback(presenter, this.mode));
    }

    @Override
    public void onBooleanResult(boolean result) {
        TovarGroupPresenter _this = this.presenter;
        // A false result does nothing. A true result shows the empty message in mode 0, hides it
        // in mode 1, and is ignored in other modes.
        if (result) {
            int i = this.mode;
            if (i == 0) {
                _this.getViewState().showEmptyMessage();
            } else if (i == 1) {
                _this.getViewState().hideEmptyMessage();
            }
        }
    }
}
