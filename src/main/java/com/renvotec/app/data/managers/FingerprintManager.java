/*
 * Wraps the androidx biometric library for strong-biometric sign-in and turns its results into
 * four listener callbacks. canAuthenticate checks whether the device supports it and shows a toast
 * for the problems it recognises. authenticate records the listener and builds the prompt and its
 * settings into public fields, but shows nothing. The prompt appears only when
 * biometricPrompt.authenticate(promptInfo) is called afterwards. Every callback reads the listener
 * field at the moment it fires, so a later authenticate call also redirects the callbacks of an
 * earlier prompt.
 */
package com.renvotec.app.data.managers;

import android.util.Log;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.renvotec.app.R;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.concurrent.Executor;

public class FingerprintManager {

    /**
     * Set by authenticate. canAuthenticate can report onNoBiometricsAvailable only when this is
     * already set, for example by an earlier authenticate call or by direct assignment.
     */
    public FingerPrintListener listener;
    public BiometricPrompt biometricPrompt;
    public BiometricPrompt.PromptInfo promptInfo;

    public interface FingerPrintListener{
        void onNoBiometricsAvailable();
        void onAuthSuccess();
        void onAuthFailed();
        void onAuthCancelled();
    }

    /**
     * Returns true only for BIOMETRIC_SUCCESS. Missing or unavailable hardware gives a toast.
     * Unknown status or no enrolled biometric gives a toast plus onNoBiometricsAvailable. Any
     * other status code returns false without a message.
     */
    public final boolean canAuthenticate(BaseActivity baseActivity) {
        BiometricManager biometricManager = BiometricManager.from(baseActivity);

        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                return true;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.fingerprint_no_hardware));
                break;
            case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.fingerprint_none_enrolled));
                if(listener != null){
                    listener.onNoBiometricsAvailable();
                }
                break;
        }
        return false;
    }

    public final void authenticate(BaseActivity baseActivity, FingerPrintListener listener){
        this.listener = listener;

        // The main executor makes every authentication callback run on the UI thread, so listeners
        // may touch views.
        Executor executor = ContextCompat.getMainExecutor(baseActivity);

        BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // User cancel and the negative button count as a choice, not an error: there is no
                // toast, only onAuthCancelled. Every other error, such as lockout or timeout, ends
                // in the generic failure toast and onAuthFailed.
                switch (errorCode) {
                    case BiometricPrompt.ERROR_USER_CANCELED:
                    case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
                        if (FingerprintManager.this.listener != null) {
                            FingerprintManager.this.listener.onAuthCancelled();
                        }
                        break;
                    case BiometricPrompt.ERROR_NO_BIOMETRICS:
                        GuiUtils.showToastOrDefault(ResUtils.getString(R.string.fingerprint_none_enrolled));
                        if(FingerprintManager.this.listener != null){
                            FingerprintManager.this.listener.onNoBiometricsAvailable();
                        }
                        break;
                    default:
                        GuiUtils.showToastOrDefault(ResUtils.getString(R.string.fingerprint_auth_failed));
                        if(FingerprintManager.this.listener != null){
                            FingerprintManager.this.listener.onAuthFailed();
                        }
                        break;
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                if(FingerprintManager.this.listener != null){
                    FingerprintManager.this.listener.onAuthSuccess();
                    Log.d("boi_auth", "onAuthenticationSucceeded");
                }
            }

            // Called for each rejected attempt while the prompt stays open, so onAuthFailed and
            // the toast can fire several times before a final success or error.
            @Override
            public void onAuthenticationFailed() {
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.fingerprint_auth_failed));
                if(FingerprintManager.this.listener != null){
                    FingerprintManager.this.listener.onAuthFailed();
                }
            }
        };

        biometricPrompt = new BiometricPrompt(baseActivity, executor, authenticationCallback);

        // With BIOMETRIC_STRONG alone there is no device-credential fallback, so the builder
        // requires the negative button text set here.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(ResUtils.getString(R.string.fingerprint_title))
                .setSubtitle(ResUtils.getString(R.string.fingerprint_subtitle))
                .setNegativeButtonText(ResUtils.getString(R.string.cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build();
    }

}
