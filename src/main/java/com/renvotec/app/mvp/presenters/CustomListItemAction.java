/*
 * Completion action for CustomListItemPresenter: type 0 fills the view from the prepared value and
 * title, and any other type only clears the loading flag.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

public final class CustomListItemAction implements Action {
    public final int type;
    public final CustomListItemPresenter presenter;

    public CustomListItemAction(CustomListItemPresenter customListItemPresenter, int i) {
        this.type = i;
        this.presenter = customListItemPresenter;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CustomListItemPresenter customListItemPresenter = this.presenter;
                customListItemPresenter.loading = false;
                // Both fields are read at completion time, so they must be set before the source
                // completes, as CustomListItemSaveHandler.subscribe does.
                customListItemPresenter.getViewState().setValue(customListItemPresenter.value);
                customListItemPresenter.getViewState().setViewTitle(customListItemPresenter.viewTitle);
                // Only id -2 triggers addTag on the view; other ids, including -1, skip it.
                if (customListItemPresenter.value.id == -2) {
                    customListItemPresenter.getViewState().addTag();
                }
                customListItemPresenter.getViewState().setIconColor(customListItemPresenter.value.getColor());
                return;
            default:
                this.presenter.loading = false;
                return;
        }
    }
}
