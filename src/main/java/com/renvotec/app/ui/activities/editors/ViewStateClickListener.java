/*
 * Routes an icon color click to the right editor's presenter. Kind 0 means CustomListItemActivity,
 * 1 StoreActivity, and any other value TagItemActivity. Each branch asks the presenter's view
 * state to select an icon color, starting from the color currently stored on the edited item. The
 * activity must match kind, or the cast throws ClassCastException.
 */
package com.renvotec.app.ui.activities.editors;

import android.view.View;

import com.renvotec.app.mvp.presenters.CustomListItemPresenter;
import com.renvotec.app.mvp.presenters.StorePresenter;
import com.renvotec.app.mvp.presenters.TagItemPresenter;
import com.renvotec.app.ui.activities.BaseActivity;

public final class ViewStateClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    /**
     * For 0 and 1 this matches DialogConfirmCallback. Any other value means TagItemActivity here,
     * whereas in DialogConfirmCallback it means TovarGroupActivity.
     */
    public final int kind;
    public ViewStateClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            default:
                TagItemActivity tagItemActivity = (TagItemActivity) activity;
                TagItemPresenter tagItemPresenter = tagItemActivity.presenter;
                // The tag's saved color is passed as the starting selection.
                tagItemPresenter.getViewState().selectIconColor(tagItemPresenter.tag.color);
                return;
            case 1:
                StoreActivity storeActivity = (StoreActivity) activity;
                StorePresenter storePresenter = storeActivity.storePresenter;
                // The store's saved color is passed as the starting selection.
                storePresenter.getViewState().selectIconColor(storePresenter.store.color);
                return;
            case 0:
                CustomListItemActivity customListItemActivity = (CustomListItemActivity) activity;
                CustomListItemPresenter customListItemPresenter = customListItemActivity.presenter;
                // The custom list item's saved color is passed as the starting selection.
                customListItemPresenter.getViewState().selectIconColor(customListItemPresenter.value.color);
                return;
        }
    }
}
