/*
 * Carries the confirmation code from the network check to the input prompt, and from the prompt to
 * confirmClearAccountData. It builds a second instance with action code 1 for the prompt step.
 */
package com.renvotec.app.ui.fragments.settings;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;

import io.reactivex.functions.Consumer;

/**
 * Serves two steps of the confirmation. As a Consumer it receives the network-check result, and as
 * a StringResultCallback it receives the typed answer. confirmationCode holds the expected
 * confirmation code.
 */
public final class BackupResultCallback implements Consumer, StringResultCallback {
    public final int actionType;
    public final BackupSettingsFragment fragment;
    public final int confirmationCode;

    public BackupResultCallback(BackupSettingsFragment fragment, int confirmationCode, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
        this.confirmationCode = confirmationCode;
    }

    @Override
    public void onStringResult(String userInput) {
        // Both branches do the same thing: parseIntSafe turns the typed text into a number, and
        // the fragment receives the expected and typed codes, so actionType changes nothing here.
        switch (actionType) {
            case 1:
                BackupSettingsFragment backupSettingsFragment1 = fragment;

                int typedCode = ConvertUtils.parseIntSafe(userInput);
                backupSettingsFragment1.confirmClearAccountData(confirmationCode, typedCode);
                break;
            default:
                BackupSettingsFragment backupSettingsFragment2 = fragment;
                int writtenCode = ConvertUtils.parseIntSafe(userInput);
                backupSettingsFragment2.confirmClearAccountData(confirmationCode, writtenCode);
                break;
        }
    }

    @Override
    public void accept(Object _arg) {
        // Only a true check result opens the prompt; false ends the flow with no message.
        Boolean userConfirmed = (Boolean) _arg;
        BackupSettingsFragment backupSettingsFragment = fragment;

        if (userConfirmed) {
            BackupSettingsFragment backupSettingsFragment1 = backupSettingsFragment;
            BaseActivity activity = backupSettingsFragment1.baseActivity;
            String stringFormat = backupSettingsFragment1.getString(R.string.confirm_code_prompt);
            int code = confirmationCode;
            // The prompt shows the code as text, and code keeps the number for the new callback.
            String codeText = String.valueOf(code);
            // For a format of "Type %s" and code 4821, the prompt reads "Type 4821", and the new
            // callback keeps 4821 to compare against.
            String format = String.format(stringFormat, codeText);
            BackupResultCallback backupResultCallback = new BackupResultCallback(backupSettingsFragment1, code, 1);
            DialogUtils.showInputDialog(activity, format, null, 0, 0, 9999, backupResultCallback);
        }
    }
}
