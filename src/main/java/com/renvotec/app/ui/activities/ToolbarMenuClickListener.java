package com.renvotec.app.ui.activities;

import android.view.MenuItem;

import com.renvotec.app.mvp.presenters.SelectListFieldsPresenter;
import com.renvotec.app.mvp.presenters.SelectTovarTagsPresenter;

/**
 * Toolbar menu handler whose menuId decides which activity type to cast to and what result to
 * produce. 0 sends the list-field presenter's selectedIds as the result, 1 sends the tag
 * presenter's tagFilter, and any other value saves tags through TovarTagsActivity's presenter. It
 * returns true in every case, so the click is always consumed.
 */
public final class ToolbarMenuClickListener implements MenuItem.OnMenuItemClickListener {

    public final BaseActivity activity;
    public final int menuId;

    public ToolbarMenuClickListener(BaseActivity activity, int menuId) {
        this.menuId = menuId;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        SelectListFieldsPresenter presenter;
        // The activity must match the menuId given: 0 needs SelectListFieldActivity, 1 needs
        // SelectTovarTagsActivity and anything else needs TovarTagsActivity, or the cast throws
        // ClassCastException.
        switch (menuId) {
            case 0:
                presenter = ((SelectListFieldActivity) activity).presenter;
                presenter.getViewState().setResult(presenter.selectedIds);
                return true;
            case 1:
                SelectTovarTagsPresenter selectTovarTagsPresenter = ((SelectTovarTagsActivity)activity).presenter;
                selectTovarTagsPresenter.getViewState().setResult(selectTovarTagsPresenter.tagFilter);
                return true;
            default:
                ((TovarTagsActivity)activity).presenter.saveTags();
                return true;
        }
    }
}
