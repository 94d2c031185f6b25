/*
 * Handles clicks on the password screen: actionType 0 checks the entered password, 1 sends a
 * support email, and any other value starts fingerprint authentication.
 */
package com.renvotec.app.ui.activities;

import android.view.View;

import com.renvotec.app.data.managers.FingerprintManager;

public final class PasswordClickListener implements View.OnClickListener {
    public final int actionType;
    public final PasswordActivity activity;

    public PasswordClickListener(PasswordActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PasswordActivity a = activity;
        switch (actionType) {
            case 0 -> a.checkPassword();
            case 1 -> a.sendSupportEmail();
            default -> {
                // Progress is shown before the check, and a failure is reported through the
                // listener instead.
                a.showProgress();
                FingerprintManager fingerprintManager = a.fingerprintManager;
                // When the device can authenticate, the biometric prompt opens with the stored
                // prompt info, and its result arrives asynchronously.
                if (fingerprintManager.canAuthenticate(a)) {
                    fingerprintManager.biometricPrompt.authenticate(fingerprintManager.promptInfo);
                } else {
                    FingerprintManager.FingerPrintListener listener = fingerprintManager.listener;
                    // Without a listener a failed check is not reported anywhere.
                    if (listener != null) {
                        listener.onAuthFailed();
                    }
                }
            }
        }
    }
}
