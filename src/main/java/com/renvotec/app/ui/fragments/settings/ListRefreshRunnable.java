/*
 * Restarts the app through the held CloudDBListFragment's activity each time it runs.
 */
package com.renvotec.app.ui.fragments.settings;

import com.renvotec.app.utils.CommonUtils;

public final class ListRefreshRunnable implements Runnable {
    public final CloudDBListFragment fragment;

    public ListRefreshRunnable(CloudDBListFragment cloudDBListFragment) {
        this.fragment = cloudDBListFragment;
    }

    @Override
    public final void run() {
        // The activity is read at run time, not at construction.
        CommonUtils.restartApp(this.fragment.activity);
    }
}
