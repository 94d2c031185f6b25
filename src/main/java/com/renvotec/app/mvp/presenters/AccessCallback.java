/*
 * Handles the result of saving a new profile before a print access is attached to it. A true
 * result copies the presenter's profile id into the print access and asks the view to save it;
 * false asks the view to cancel it. A null result would throw when unboxed in the if test.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.callbacks.CallbackResult;
import com.renvotec.app.data.models.firebase.PrintAccess;
import com.renvotec.app.utils.GuiUtils;

class AccessCallback implements CallbackResult<Boolean> {
    private final boolean expand;
    private final PrintAccess printAccess;

    private final CloudProfilePresenter presenter;

    public AccessCallback(CloudProfilePresenter presenter, PrintAccess printAccess, boolean expand) {
        this.presenter = presenter;
        this.printAccess = printAccess;
        this.expand = expand;
    }

    @Override
    public void onResult(Boolean isNewProfile) {
        if (isNewProfile) {
            printAccess.setProfileId(presenter.profile.getId());
            presenter.getViewState().savePrintAccess(printAccess, expand);
        } else {
            presenter.getViewState().cancelPrintAccess(printAccess, expand);
        }
    }

    @Override
    public void onFailure(Exception e) {
        // getLocalizedMessage may return null, and that value is passed through to
        // showToastOrDefault unchanged.
        GuiUtils.showToastOrDefault(e.getLocalizedMessage());
    }
}
