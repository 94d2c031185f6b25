/*
 * Callback for CloudProfilePresenter.saveProfileAndClose. A true result asks the view to
 * saveClose, false does nothing, and a failure shows the exception's localized message through
 * GuiUtils.showToastOrDefault.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.callbacks.CallbackResult;
import com.renvotec.app.utils.GuiUtils;

class DeleteCallback implements CallbackResult<Boolean> {

    private final CloudProfilePresenter presenter;

    public DeleteCallback(CloudProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Boolean result) {
        if (result) {
            presenter.getViewState().saveClose();
        }
    }

    @Override
    public void onFailure(Exception e) {
        GuiUtils.showToastOrDefault(e.getLocalizedMessage());
    }
}
