/*
 * Handles a button press in a subscriptions dialog, with the behaviour chosen by the mode given at
 * construction. Both branches reset the state of the presenter's plans use case. Mode 0 stops
 * there. Any other mode logs the sign-in status. If no user is signed in, it launches the sign-in
 * intent through the fragment's second result launcher; otherwise it sends the feedback email at
 * once.
 */
package com.renvotec.app.ui.fragments.lists.subscription;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.renvotec.app.data.auth.FirebaseAuthManager;
import com.renvotec.app.utils.CommonUtils;

public final class SubscriptionDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SubscriptionsFragment fragment;

    public SubscriptionDialogClickListener(SubscriptionsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.mode) {
            case 0:
                this.fragment.subscriptionsPresenter.getPlansDataUseCase.resetState();
                break;
            default:
                Log.d("billing_error", "logged in = " + FirebaseAuthManager.isUserSignedIn());
                SubscriptionsFragment fragment = this.fragment;
                fragment.subscriptionsPresenter.getPlansDataUseCase.resetState();
                if (!FirebaseAuthManager.isUserSignedIn()) {
                    Intent loginIntent = fragment.getFirebaseAuthManager().getSignInIntent();
                    // A null sign-in intent means this click launches nothing and sends no email.
                    if (loginIntent != null) {
                        CommonUtils.launchSafely(fragment.secondActivityResultLauncher, loginIntent);
                    }
                } else {
                    fragment.sendFeedbackEmail();
                }
                break;
        }
    }
}
