/*
 * Restores a TovarGridFragment's grid state through its gridStateManager each time the runnable is
 * run.
 */
package com.renvotec.app.ui.fragments.lists;

public final class TovarGridRefreshRunnable implements Runnable {
    public final TovarGridFragment fragment;

    public TovarGridRefreshRunnable(TovarGridFragment tovarGridFragment) {
        this.fragment = tovarGridFragment;
    }

    @Override
    public final void run() {
        this.fragment.gridStateManager.restoreState();
    }
}
