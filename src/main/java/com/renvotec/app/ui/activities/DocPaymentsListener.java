/*
 * Connects the payments list screen to its presenter: a payment produced by a payment dialog is
 * saved, and a swipe option on a row deletes the payment shown in that row.
 */
package com.renvotec.app.ui.activities;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.data.callbacks.PaymentResultCallback;
import com.renvotec.app.data.models.DocumentPayment;

public final class DocPaymentsListener implements PaymentResultCallback, RecyclerTouchListener.OnSwipeOptionsClickListener {
    public final DocPaymentsListActivity activity;
    public final int actionType;

    public DocPaymentsListener(DocPaymentsListActivity activity, int actionType) {
        this.activity = activity;
        this.actionType = actionType;
    }

    @Override
    public void onPayment(DocumentPayment payment) {
        switch (actionType) {
            // Both branches call savePayment, so every actionType saves the payment the same way.
            case 0 -> activity.docPaymentsPresenter.savePayment(payment);
            default -> activity.docPaymentsPresenter.savePayment(payment);
        }
    }

    @Override
    public void h(int id, int position) {
        var docPaymentsListActivity = activity;
        // The row position is turned into a payment id through the list adapter, and that id is
        // what gets deleted.
        int paymentId = docPaymentsListActivity.adapter.getListItemId(position);
        docPaymentsListActivity.docPaymentsPresenter.deletePayment(paymentId);
    }
}
