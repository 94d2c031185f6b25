/*
 * Handles clicks on a TovarListFragment's buttons, with kind choosing the action. Kind 0 loads
 * tovars by the adapter's selected names, 1 opens a group selector for them, 2 finishes the host
 * activity, and any other kind applies the adapter filter.
 */
package com.renvotec.app.ui.fragments.lists;

import android.view.View;

import com.renvotec.app.utils.CommonUtils;

public final class TovarListClickListener implements View.OnClickListener {
    public final TovarListFragment fragment;
    public final int kind;

    public TovarListClickListener(TovarListFragment tovarListFragment, int kind) {
        this.kind = kind;
        this.fragment = tovarListFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TovarListFragment tovarListFragment = this.fragment;
                tovarListFragment.loadTovarsByName(tovarListFragment.listAdapter.getSelectedNames());
                return;
            case 1:
                TovarListFragment tovarListFragment2 = this.fragment;
                // The intent is built from -1 and the selected names and launched through
                // selectGroupLauncher, so its result arrives at that launcher's callback.
                CommonUtils.launchSafely(tovarListFragment2.selectGroupLauncher, tovarListFragment2.createSelectGroupIntent(-1, tovarListFragment2.listAdapter.getSelectedNames()));
                return;
            case 2:
                this.fragment.activity.finish();
                return;
            default:
                this.fragment.applyAdapterFilter();
                return;
        }
    }
}
