/*
 * Gates the app behind a password or a fingerprint. The OK button and the keyboard action both
 * check the typed text against the decrypted stored password, and fingerprint authentication
 * starts as soon as the screen is built. The FingerPrintListener methods close the progress bar,
 * and only a success continues. Every successful path ends in showMainActivity, which clears the
 * show-password flag, opens CloudMenuActivity and finishes this screen.
 */
package com.renvotec.app.ui.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renvotec.app.R;
import com.renvotec.app.data.managers.FingerprintManager;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.system.EmailHelper;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.SecurityUtils;

/**
 * Lock screen: the stored (encrypted) password or, when turned on, a fingerprint opens the main
 * screen.
 */
public class PasswordActivity extends BaseActivity implements FingerprintManager.FingerPrintListener {

    public EditText passwordEdit;
    public Button okButton;
    public Button fingerprintButton;
    public Button supportButton;
    public ProgressBar progressBar;
    public FingerprintManager fingerprintManager;

    @Override
    public void initViews() {
        passwordEdit = findViewById(R.id.password_edit);
        okButton = findViewById(R.id.password_ok_button);
        fingerprintButton = findViewById(R.id.password_fingerprint_button);
        supportButton = findViewById(R.id.password_support_button);
        progressBar = findViewById(R.id.password_progress);
    }

    @Override
    public void initContent() {
        layoutId = R.layout.activity_password;
        super.initContent();
        // One listener class serves all three buttons, told apart by the kind passed.
        okButton.setOnClickListener(new PasswordClickListener(this, 0));
        supportButton.setOnClickListener(new PasswordClickListener(this, 1));
        fingerprintButton.setOnClickListener(new PasswordClickListener(this, 2));
        passwordEdit.setOnEditorActionListener(new PasswordEditorActionListener(this));

        fingerprintManager = new FingerprintManager();
        // Authentication starts here whether or not the fingerprint button is shown below. Results
        // arrive through the listener methods at the end of this class.
        fingerprintManager.authenticate(this, this);
        fingerprintButton.setVisibility(AppPrefs.getUseFingerprint().getValue() ? View.VISIBLE : View.GONE);
    }

    /**
     * Compares the typed text with the decrypted stored password.
     */
    public void checkPassword() {
        String typed = passwordEdit.getText().toString();
        String stored = AppPrefs.getPassword().getValue();
        boolean correct;
        try {
            // A missing or empty stored password rejects every input, and so does any exception
            // thrown while decrypting. For example, a stored value of "" gives false before
            // decrypt is ever called.
            correct = !TextUtils.isEmpty(stored) && typed.equals(SecurityUtils.decrypt(this, stored));
        } catch (Exception e) {
            e.printStackTrace();
            correct = false;
        }
        if (correct) {
            // The keyboard is hidden before this screen closes.
            CommonUtils.hideKeyboard(this);
            showMainActivity();
        } else {
            // A wrong password clears the field and shows a long toast.
            passwordEdit.setText("");
            GuiUtils.showToastResource(R.string.password_wrong, Toast.LENGTH_LONG);
        }
    }

    /**
     * Forgotten password: a mail to support, the recipient is chosen in the mail app.
     */
    public void sendSupportEmail() {
        EmailHelper helper = new EmailHelper();
        // The subject joins the app name and version with the forgotten-password text.
        helper.subject = CommonUtils.getAppNameWithVersion() + " - " + getString(R.string.password_forgot);
        helper.sendEmail(this);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void closeProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void showMainActivity() {
        // The flag is cleared before leaving, and finish removes this screen so Back does not
        // return to it.
        AppPrefs.getShowPasswordActivity().setValue(false);
        startActivity(new Intent(this, CloudMenuActivity.class));
        finish();
    }

    @Override
    public void onNoBiometricsAvailable() {
        // This callback and the failure and cancel callbacks only close the progress bar, which
        // leaves the password as the way in.
        closeProgress();
    }

    @Override
    public void onAuthSuccess() {
        closeProgress();
        showMainActivity();
    }

    @Override
    public void onAuthFailed() {
        closeProgress();
    }

    @Override
    public void onAuthCancelled() {
        closeProgress();
    }
}
