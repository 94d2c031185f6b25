/*
 * Consumer that routes profile-list results for CloudProfileListPresenter, choosing behaviour by
 * the index given at construction. Index 0 stores and shows a loaded list, index 2 triggers a
 * reload, and every other index treats its argument as an error. Each branch clears loading and
 * closes progress first.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class CloudProfileListObserver implements Consumer {
    public final int index;
    public final CloudProfileListPresenter presenter;

    public CloudProfileListObserver(CloudProfileListPresenter cloudProfileListPresenter, int i) {
        this.index = i;
        this.presenter = cloudProfileListPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.index) {
            case 0:
                // The list is kept in the presenter's profiles before the view gets it, so the
                // presenter holds the same list the view shows.
                obj = (List) obj;
                CloudProfileListPresenter cloudProfileListPresenter = this.presenter;
                cloudProfileListPresenter.profiles = (List) obj;
                cloudProfileListPresenter.loading = false;
                this.presenter.getViewState().closeProgress();
                this.presenter.getViewState().onProfilesLoaded((List) obj);
                return;
            case 1:
                obj = (Throwable) obj;
                this.presenter.loading = false;
                this.presenter.getViewState().closeProgress();
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                return;
            // The argument is ignored here. loading is cleared before loadProfiles runs, so the
            // reload starts from a not-loading state.
            case 2:
                this.presenter.loading = false;
                this.presenter.getViewState().closeProgress();
                this.presenter.loadProfiles();
                return;
            default:
                // Any index other than 0, 1 or 2 is handled as an error, exactly like case 1.
                obj = (Throwable) obj;
                this.presenter.loading = false;
                this.presenter.getViewState().closeProgress();
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                return;
        }
    }
}
