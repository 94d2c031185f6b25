/*
 * Scrolls the subscriptions list to its first item when run. It does nothing if the fragment's
 * recyclerView field is null at that moment, since a posted task can run well after it was queued.
 */
package com.renvotec.app.ui.fragments.lists.subscription;

public final class SubscriptionsScrollToTopRunnable implements Runnable {
    public final SubscriptionsFragment fragment;

    public SubscriptionsScrollToTopRunnable(SubscriptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if(this.fragment.recyclerView != null) {
            this.fragment.recyclerView.scrollToPosition(0);
        }
    }
}
