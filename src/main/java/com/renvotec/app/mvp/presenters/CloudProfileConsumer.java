/*
 * Routes each accept call to one presenter update chosen by the stored type code. Code 0 stores a
 * loaded Profile and shows it. Code 1 and any unlisted code report a Throwable as a toast. Code 2
 * decides from a Boolean whether the screen closes. Each branch clears the presenter's loading
 * flag, and the value passed in must be of the type its branch casts to.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

// Result handlers for CloudProfilePresenter; the type code selects the handler.
public final class CloudProfileConsumer implements Consumer {

    public final int type;
    public final CloudProfilePresenter presenter;

    public CloudProfileConsumer(CloudProfilePresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                Profile profile = (Profile) o;
                presenter.profile = profile;

                presenter.loading = false;
                presenter.getViewState().closeProgress();
                // setData reads presenter.profile, so the assignment above must stay before this
                // call.
                presenter.getViewState().setData(presenter.profile);
                break;
            case 1:
                Throwable throwable = (Throwable) o;
                presenter.loading = false;
                presenter.getViewState().closeProgress();

                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                break;
            case 2:
                Boolean aBoolean = (Boolean) o;
                presenter.loading = false;
                // True asks the view to close and false cancels the pending close.
                if (aBoolean) {
                    presenter.getViewState().requestClose();
                } else {
                    presenter.getViewState().cancelClose();
                }
                break;
            // Codes other than 0, 1 and 2 land here; unlike code 1, this branch does not call
            // closeProgress.
            default:
                Throwable error = (Throwable) o;
                presenter.loading = false;
                GuiUtils.showToastOrDefault(error.getLocalizedMessage());
                break;
        }
    }
}
