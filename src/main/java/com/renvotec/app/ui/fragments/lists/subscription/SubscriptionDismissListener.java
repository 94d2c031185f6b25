/*
 * Resets the presenter's plans use case state whenever the subscriptions dialog is dismissed, as
 * the click listener also does on a button press.
 */
package com.renvotec.app.ui.fragments.lists.subscription;

import android.content.DialogInterface;

public final class SubscriptionDismissListener implements DialogInterface.OnDismissListener {
    public final SubscriptionsFragment fragment;

    public SubscriptionDismissListener(SubscriptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.fragment.subscriptionsPresenter.getPlansDataUseCase.resetState();
    }
}
