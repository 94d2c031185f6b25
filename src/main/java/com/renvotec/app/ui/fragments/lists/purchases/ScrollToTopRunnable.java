/*
 * Scrolls the purchases fragment's list back to its first item when run; showItems posts it after
 * submitting new items.
 */
package com.renvotec.app.ui.fragments.lists.purchases;

public final class ScrollToTopRunnable implements Runnable {
    public final PurchasesFragment fragment;

    public ScrollToTopRunnable(PurchasesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        (this.fragment).recyclerView.scrollToPosition(0);
    }
}
