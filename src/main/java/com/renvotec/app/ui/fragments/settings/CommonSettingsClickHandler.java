/*
 * Bundles the common settings screen's callbacks in one class. The action code given at
 * construction picks the branch in the methods that switch on it, while onActivityResult,
 * onStringResult and onSelected ignore it. The fragment creates an instance with its own code for
 * each preference, and several branches create further instances as callbacks for the dialogs they
 * open. Most paths end with the fragment's reloadSettings, so the rebuilt preferences show the
 * changed AppPrefs values.
 */
package com.renvotec.app.ui.fragments.settings;

import android.os.Handler;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.biometric.BiometricManager;
import androidx.preference.Preference;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.security.ObfuscateData;
import com.renvotec.app.mvp.presenters.MultiPurposeCallback;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.system.StockLocale;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.prefs.MultilineCheckboxPreference;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.SecurityUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class CommonSettingsClickHandler implements ActivityResultCallback, MultilineCheckboxPreference.CheckBoxSettingsClickListener, Preference.OnPreferenceClickListener, BaseCallback, SelectObjectCallback, StringResultCallback {
    public final CommonSettingsFragment fragment;
    public final int action;
    public CommonSettingsClickHandler(CommonSettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object data) {
        ActivityResult result = (ActivityResult) data;
        // Sets the fingerprint flag only when a fingerprint is enrolled now; the enrolment and
        // security screens never return RESULT_OK.
        if (BiometricManager.from(fragment.requireContext()).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
            AppPrefs.getUseFingerprint().e(true);
        }
        // The reload runs in every case so the fingerprint checkbox reflects the flag.
        fragment.reloadSettings();
    }

    @Override
    public void onSettingsClick() {
        switch (action){
            case 1:
                Log.d("set_password", "use password = " + AppPrefs.getUseAuthorization().d());
                // When authorization is on, both flags are cleared before the OTP dialog opens.
                // Handlers with actions 4 and 6 serve as the dialog's callbacks, and action 4's
                // onComplete clears the flags again and reloads.
                if (AppPrefs.getUseAuthorization().d()) {
                    AppPrefs.getUseAuthorization().e(false);
                    AppPrefs.getShowPasswordActivity().e(false);
                    CommonSettingsClickHandler callback = new CommonSettingsClickHandler(fragment, 4);
                    DialogUtils.showOtpDialog(fragment.baseActivity, callback, new CommonSettingsClickHandler(fragment, 6));
                } else {
                    // With authorization off, the fingerprint option is hidden and its flag
                    // cleared, matching bindPreferences, which shows it only while authorization
                    // is on.
                    if (fragment.fingerprintPreference != null) {
                        fragment.fingerprintPreference.setVisible(false);
                    }
                    AppPrefs.getUseFingerprint().e(false);
                }
                return;
            case 11:
                // A fingerprint flag that is set while the manager cannot authenticate is cleared,
                // and the screen reloads so the checkbox unticks.
                if (AppPrefs.getUseFingerprint().d()) {
                    if (!fragment.fingerprintManager.canAuthenticate(fragment.baseActivity)) {
                        // Fingerprint not available
                        AppPrefs.getUseFingerprint().e(false);
                        fragment.reloadSettings();
                    }
                }
                return;
            // Action 12, bound to the close-date checkbox, lands here. The picker's callback is a
            // handler with action 3, whose onComplete only reloads.
            default:
                if (StockApp.getPrefsManager().useCloseDocumentDate.getListener.getBooleanValue()) {
                    // Показать диалог, если использование даты включено
                    fragment.showDatePicker(new CommonSettingsClickHandler(fragment, 3));
                }
                break;
        }
    }

    @Override
    public void onStringResult(String data) {

        try {
            // The password is stored only in encrypted form. If encryption throws, neither the
            // password nor the authorization flag changes, and a toast shows the error.
            String encrypted = SecurityUtils.encrypt(fragment.baseActivity, data);

            Log.d("set_password", "set password");
            AppPrefs.getPassword().e(encrypted);
            AppPrefs.getUseAuthorization().e(true);
            if (fragment.fingerprintPreference != null) {
                fragment.fingerprintPreference.setVisible(true);
            }

        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException |
                 IllegalBlockSizeException e) {
            e.printStackTrace();
            GuiUtils.showToastOrDefault(e.getLocalizedMessage());
        }

        // The reload runs after both success and failure.
        fragment.reloadSettings();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Actions 2, 7, 8 and 9 each open a dialog; 10 and any other value fall through to the
        // log-sending branch.
        switch (action) {
            case 2:
                // The selected locale goes to a new handler with action 5 through onSelected.
                DialogUtils.showSelectObjectDialog(fragment.baseActivity, ResUtils.getString(R.string.title_select_language),
                                LocaleHelper.locales, LocaleHelper.getCurrentLocaleIndex(), true, null,
                                new CommonSettingsClickHandler(fragment, 5));
                break;
            case 7:
                // Очистить журнал ошибок
                DialogUtils.showNoticeDialog(
                        fragment.baseActivity,
                        fragment.getString(R.string.title_clear_logs),
                        fragment.getString(R.string.confirm_clear_logs),
                        new ClearDataDialogListener(fragment, 0)
                        );
                break;
            case 8:
                // Сбросить нумерацию документов
                DialogUtils.showConfirmDialog(
                        fragment.baseActivity,
                        fragment.getString(R.string.confirm_reset_document_numbers),
                        false,
                        new ClearDataDialogListener(fragment, 1),
                        null);
                break;
            case 9:
                // Opens the same OTP dialog as turning authorization off, but with
                // MultiPurposeCallback 3 in place of a handler with action 4.
                MultiPurposeCallback callback = new MultiPurposeCallback(3);

                DialogUtils.showOtpDialog(fragment.baseActivity, callback, new CommonSettingsClickHandler(fragment, 6));

                break;
            default:
                // Отправить журнал ошибок
                BaseActivity activity = fragment.baseActivity;
                String subject = ResUtils.getString(R.string.title_send_logs);
                String basePath = FileUtils.storageDirPath;
                ArrayList list = new ArrayList<>();
                // Both the backup log path and the errors log path are passed to sendLog together
                // with the diagnostic zip path.
                list.add(FileUtils.getBackupLogPath());
                list.add(FileUtils.getErrorsLogPath());
                String zipPath = FileUtils.getDiagnosticLogZipPath();
                ObfuscateData.getData();
                fragment.sendLogHelper.sendLog(activity, "support@mail.example", subject, list, zipPath);
                break;


        }
        // Every branch returns true, so the click always counts as handled.
        return true;
    }

    @Override
    public void onComplete() {
        // Action 3 comes from the close-date picker and only reloads. Any other action, such as 4,
        // also switches authorization and the password screen off.
        switch (action){
            case 3:
                fragment.reloadSettings();
                break;
            default:
                AppPrefs.getUseAuthorization().e(false);
                AppPrefs.getShowPasswordActivity().e(false);

                fragment.reloadSettings(); // чтобы обновить пункт использовать плроль
                break;
        }
    }

    @Override
    public void onSelected(Object object) {
        StockLocale selectedLocale = (StockLocale) object;

        // A separate BooleanPreference for the system-language key records whether the chosen
        // entry is the system default.
        BooleanPreference.Builder builder = BooleanPreference.c("preferences_use_system_language");
        builder.b(true);
        BooleanPreference useSystemLanguage = builder.a();

        useSystemLanguage.e(selectedLocale.systemDefault);

        // The language and country codes are stored as separate preferences.
        AppPrefs.getLanguage().e(selectedLocale.getLocale().getLanguage());
        AppPrefs.getLanguageCountry().e(selectedLocale.getLocale().getCountry());


        LocaleHelper.applyLocale(selectedLocale);

        // AppRestartRunnable is posted to the current thread's Looper and runs 1000 ms after the
        // locale is applied.
        new Handler().postDelayed(new com.google.android.datatransport.runtime.scheduling.jobscheduling.AppRestartRunnable(3), 1000L);
    }

}
