/*
 * Handles taps on TovarFragment's views, with actionType choosing the action. 0 shows the tovar
 * group, 1 removes the group, 2 opens the filter-type popup, 3 opens the date-range dialog, and
 * any other value runs the duplicate-tovar check dialog.
 */
package com.renvotec.app.ui.fragments.lists;

import android.view.View;

import com.renvotec.app.ui.components.dialogs.TovarFilterTypeMenuPopup;

public final class TovarFragmentViewClickListener implements View.OnClickListener {
    public final TovarFragment fragment;
    public final int actionType;

    public TovarFragmentViewClickListener(TovarFragment tovarFragment, int i) {
        this.actionType = i;
        this.fragment = tovarFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                this.fragment.tovarListPresenter.showTovarGroup();
                return;
            case 1:
                this.fragment.tovarListPresenter.removeGroup();
                return;
            case 2:
                TovarFragment tovarFragment = this.fragment;
                // The popup offers the loaded custom columns (cachedTovars) and is anchored below
                // filterTypeView.
                TovarFilterTypeMenuPopup popup = new TovarFilterTypeMenuPopup(tovarFragment.requireContext(),
                        (java.util.ArrayList) tovarFragment.tovarListPresenter.cachedTovars, new TovarFilterTypePopupCallback(tovarFragment));
                // The popup's choices are passed to a TovarFilterTypePopupCallback bound to the
                // same fragment.
                popup.popupWindow.showAsDropDown(tovarFragment.filterTypeView);
                return;
            case 3:
                this.fragment.showDateRangeDialog();
                return;
            default:
                this.fragment.checkDuplicateTovarDialog();
                return;
        }
    }
}
