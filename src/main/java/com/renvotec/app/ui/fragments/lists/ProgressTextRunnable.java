/*
 * Sets progress text on the loadProgressView of the given fragment, casting it by actionType: 0 to
 * DocumentFragment, 1 to PrintFormListFragment, and any other value to TovarFragment.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.ui.fragments.BaseFragment;

public final class ProgressTextRunnable implements Runnable {
    // Selects which fragment type receives the progress text.
    public final int actionType;
    public final BaseFragment fragment;
    public final String text;

    public ProgressTextRunnable(BaseFragment fragment, String text, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void run() {
        // A fragment that does not match its actionType throws ClassCastException when the
        // runnable runs.
        switch (actionType) {
            case 0:
                ((DocumentFragment) fragment).loadProgressView.setProgressText(text);
                return;
            case 1:
                ((PrintFormListFragment) fragment).loadProgressView.setProgressText(text);
                return;
            default:
                ((TovarFragment) fragment).loadProgressView.setProgressText(text);
                return;

        }
    }
}
