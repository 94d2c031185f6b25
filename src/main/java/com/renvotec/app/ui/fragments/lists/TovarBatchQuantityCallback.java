/*
 * Receives quantity and price text from a quantity entry and adds one batch line for the tovar
 * fixed at construction. kind picks the type that fragment is cast to at call time: 0 a
 * CloudTovarBatchGridFragment, 1 a CloudTovarBatchListFragment, 2 a TovarBatchGridFragment, and
 * any other kind a TovarBatchListFragment. Each case passes the texts unchanged to its batch
 * presenter's addLine, then hides the fab and shows the action buttons.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.data.callbacks.QuantityCallback;

import java.util.ArrayList;

public final class TovarBatchQuantityCallback implements QuantityCallback {
    public final int kind;

    public final TovarFragment fragment;

    /**
     * tovarId and items are fixed when the callback is built, so one instance always adds lines
     * for the same tovar and the same list object.
     */
    public final int tovarId;

    public final ArrayList items;

    public TovarBatchQuantityCallback(TovarFragment fragment, int tovarId, ArrayList arrayList, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.tovarId = tovarId;
        this.items = arrayList;
    }

    @Override
    public final void onQuantities(String quantityText, String priceText, ArrayList arrayList) {
        switch (this.kind) {
            case 0:
                CloudTovarBatchGridFragment cloudTovarBatchGridFragment = (CloudTovarBatchGridFragment) this.fragment;
                // Quantities are applied for tovarId and the items captured at construction. Only
                // after that is the fab hidden and the action buttons shown again.
                cloudTovarBatchGridFragment.tovarBatchListPresenter.addLine(this.tovarId, quantityText, priceText, this.items);
                cloudTovarBatchGridFragment.updateFabVisibility(false);
                cloudTovarBatchGridFragment.setActionButtonsVisible(true);
                return;
            case 1:
                CloudTovarBatchListFragment cloudTovarBatchListFragment = (CloudTovarBatchListFragment) this.fragment;
                // Same order as the grid case: the line is added first, then the fab and buttons
                // are reset.
                cloudTovarBatchListFragment.tovarBatchListPresenter.addLine(this.tovarId, quantityText, priceText, this.items);
                cloudTovarBatchListFragment.updateFabVisibility(false);
                cloudTovarBatchListFragment.setActionButtonsVisible(true);
                return;
            case 2:
                TovarBatchGridFragment tovarBatchGridFragment = (TovarBatchGridFragment) this.fragment;
                tovarBatchGridFragment.tovarBatchListPresenter.addLine(this.tovarId, quantityText, priceText, this.items);
                tovarBatchGridFragment.updateFabVisibility(false);
                tovarBatchGridFragment.setActionButtonsVisible(true);
                return;
            // Kind 3 and any other unmatched kind end here.
            default:
                TovarBatchListFragment tovarBatchListFragment = (TovarBatchListFragment) this.fragment;
                tovarBatchListFragment.tovarBatchListPresenter.addLine(this.tovarId, quantityText, priceText, this.items);
                tovarBatchListFragment.updateFabVisibility(false);
                tovarBatchListFragment.setActionButtonsVisible(true);
                return;
        }
    }
}
