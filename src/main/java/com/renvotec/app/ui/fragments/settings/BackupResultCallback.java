package com.renvotec.app.ui.fragments.settings;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;

import io.reactivex.functions.Consumer;

/**
 * Serves two steps of the confirmation. As a Consumer it receives the network-check result, and as
 * a StringResultCallback it receives the typed answer. position holds the expected confirmation
 * code, not a list index.
 */
public final class BackupResultCallback implements Consumer, StringResultCallback {
    public final int actionType;
    public final BackupSettingsFragment fragment;
    public final int position;

    public BackupResultCallback(BackupSettingsFragment fragment, int position, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onStringResult(String userInput) {
        // Both branches parse the input the same way and pass it to checkConfirmCode with the
        // expected code.
        switch (actionType) {
            case 1:
                BackupSettingsFragment backupSettingsFragment1 = fragment;

                int fileNumber = ConvertUtils.parseIntSafe(userInput);
                backupSettingsFragment1.confirmClearAccountData(position, fileNumber);
                break;
            default:
                BackupSettingsFragment backupSettingsFragment2 = fragment;
                int fileId = ConvertUtils.parseIntSafe(userInput);
                backupSettingsFragment2.confirmClearAccountData(position, fileId);
                break;
        }
    }

    @Override
    public void accept(Object _arg) {
        Boolean userConfirmed = (Boolean) _arg;
        BackupSettingsFragment backupSettingsFragment = fragment;

        // Only a true result opens the prompt, and false ends the flow silently.
        if (userConfirmed) {
            BackupSettingsFragment backupSettingsFragment1 = backupSettingsFragment;
            BaseActivity activity = backupSettingsFragment1.baseActivity;
            String stringFormat = backupSettingsFragment1.getString(R.string.confirm_code_prompt);
            int position0 = position;
            // This local String shadows the int field, so position0 keeps the number for the new
            // callback.
            String position = String.valueOf(position0);
            String format = String.format(stringFormat, position);
            // Type 1 routes the typed answer back through onStringResult.
            BackupResultCallback backupResultCallback = new BackupResultCallback(backupSettingsFragment1, position0, 1);
            DialogUtils.showInputDialog(activity, format, null, 0, 0, 9999, backupResultCallback);
        }
    }
}
