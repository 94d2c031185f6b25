/*
 * Handles a two-argument Kotlin callback that carries a signed-in flag and an optional error. An
 * error takes priority and its localized message is shown as a toast. With no error, a true flag
 * makes the fragment send its feedback email, and false does nothing.
 */
package com.renvotec.app.ui.fragments.lists.subscription;

import com.renvotec.app.utils.GuiUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoginResultCallback implements Function2 {
    public final SubscriptionsFragment fragment;

    public LoginResultCallback(SubscriptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object signedIn, Object error) {
        SubscriptionsFragment fragment = this.fragment;
        boolean isSignedIn = (Boolean)signedIn;
        Throwable result = (Throwable)error;
        if(result != null) {
            GuiUtils.showToastOrDefault(result.getLocalizedMessage());
        }
        else if(isSignedIn) {
            fragment.sendFeedbackEmail();
        }
        return Unit.INSTANCE;
    }
}
