/*
 * Handles clicks on a TovarGridFragment's buttons, with kind choosing the action. Kind 0 loads
 * tovars by the adapter's selected ids, 1 opens a group selector for them, 2 finishes the host
 * activity, and any other kind applies the adapter filter.
 */
package com.renvotec.app.ui.fragments.lists;

import android.view.View;

import com.renvotec.app.utils.CommonUtils;

public final class TovarGridClickListener implements View.OnClickListener {
    public final TovarGridFragment fragment;
    public final int kind;

    public TovarGridClickListener(TovarGridFragment tovarGridFragment, int kind) {
        this.kind = kind;
        this.fragment = tovarGridFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TovarGridFragment tovarGridFragment = this.fragment;
                tovarGridFragment.loadTovarsByName(tovarGridFragment.gridAdapter.getSelectedIds());
                return;
            case 1:
                TovarGridFragment tovarGridFragment2 = this.fragment;
                // The intent is built from -1 and the selected ids and launched through
                // selectGroupLauncher, so its result arrives at that launcher's callback.
                CommonUtils.launchSafely(tovarGridFragment2.selectGroupLauncher, tovarGridFragment2.createSelectGroupIntent(-1, tovarGridFragment2.gridAdapter.getSelectedIds()));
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
