/*
 * Handles the common cloud settings and doubles as the callback for the dialogs and pickers they
 * open, with the action code choosing both the branch in execute and the behaviour of the callback
 * methods. Language picks come back with code 3 to onSelected, date picks with code 4, and OTP
 * outcomes with codes 5 and 6, which save an encrypted value or turn on the close-document date.
 * apply serves as a reactive mapping step, and onActivityResult re-checks biometrics after a
 * launched screen returns. Shared state lives in AppPrefs, the prefs manager and the owning
 * fragment, which many branches reload or refresh after a change.
 */
package com.renvotec.app.ui.fragments.settings;

import android.os.Handler;

import androidx.activity.result.ActivityResultCallback;
import androidx.biometric.BiometricManager;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.models.settings.Setting;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.CloudDocumentRepository;
import com.renvotec.app.data.security.ObfuscateData;
import com.renvotec.app.mvp.presenters.MultiPurposeCallback;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.system.SendLogHelper;
import com.renvotec.app.system.StockLocale;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.CloudDialogUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import app.attachments.tasks.Dispatcher;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

public final class CloudCommonSettingCommand implements ActivityResultCallback, Setting.Command, SelectObjectCallback, BaseCallback, StringResultCallback, Function {
    public final int action;
    public final CloudCommonSettingsFragment fragment;

    public CloudCommonSettingCommand(CloudCommonSettingsFragment cloudCommonSettingsFragment, int action) {
        this.action = action;
        this.fragment = cloudCommonSettingsFragment;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.action) {
            default:
                // obj must be a non-null Boolean, or the cast or the unboxing below throws.
                Boolean bool = (Boolean) obj;
                CloudCommonSettingsFragment cloudCommonSettingsFragment = this.fragment;
                if (bool.booleanValue()) {
                    CloudDocumentRepository cloudDocumentRepository = cloudCommonSettingsFragment.cloudDocumentRepository;
                    return new SingleCreate(new Dispatcher(cloudDocumentRepository, 3));
                }
                return Single.just(Boolean.FALSE);
        }
    }

    @Override
    public void onComplete() {
        // Both branches turn on the close document date and refresh. Action 6 comes from the OTP dialog of case 13;
        // action 4 comes from the date picker of the default branch.
        switch (this.action) {
            case 6:
                final BaseSettingsFragment baseSettingsFragment = this.fragment;
                StockApp.getPrefsManager().useCloseDocumentDate.setValue(Boolean.TRUE);
                baseSettingsFragment.refreshSettings();
                return;
            default:
                BaseSettingsFragment baseSettingsFragment2 = this.fragment;
                StockApp.getPrefsManager().useCloseDocumentDate.setValue(Boolean.TRUE);
                baseSettingsFragment2.refreshSettings();
                return;
        }
    }

    @Override
    public void execute(Setting setting) {
        switch (this.action) {
            case 1:
                // The picked date goes to MultiPurposeCallback(3), not to this class, so
                // onComplete here is not reached from this branch.
                this.fragment.showDatePicker(new MultiPurposeCallback(3));
                return;
            case 2: {
                CloudCommonSettingsFragment cloudCommonSettingsFragment2 = this.fragment;
                DialogUtils.showConfirmDialog(cloudCommonSettingsFragment2.activity, cloudCommonSettingsFragment2.getString(R.string.apply_setting_question), false, new SettingsDialogClickListener(cloudCommonSettingsFragment2, 2), null);
                return;
            }
            case 8: {
                CloudCommonSettingsFragment cloudCommonSettingsFragment3 = this.fragment;
                // The current locale index is preselected. The pick comes back to a new instance
                // with code 3, whose onSelected stores and applies it.
                DialogUtils.showSelectObjectDialog(cloudCommonSettingsFragment3.activity, ResUtils.getString(R.string.title_select_language), LocaleHelper.locales, LocaleHelper.getCurrentLocaleIndex(), true, null, new CloudCommonSettingCommand(cloudCommonSettingsFragment3, 3));
                return;
            }
            case 9:
                this.fragment.toggleBooleanSetting(setting);
                return;
            case 10: {
                CloudCommonSettingsFragment cloudCommonSettingsFragment4 = this.fragment;
                BaseActivity activity = cloudCommonSettingsFragment4.activity;
                String subject = cloudCommonSettingsFragment4.getString(R.string.error_report_subject);
                ArrayList list = new ArrayList<>();
                // Attaches the transaction log from the app directory plus the general log file,
                // packed at the diagnostic zip path.
                list.add(FileUtils.getStorageDir() + "/transaction_log.txt");
                list.add(FileUtils.getBackupLogPath());
                String message = FileUtils.getDiagnosticLogZipPath();
                SendLogHelper sendLogHelper = cloudCommonSettingsFragment4.sendLogHelper;
                ObfuscateData.getSupportEmail();
                sendLogHelper.sendLog(activity, "feedback@mailbox.example", subject, list, message);
                return;
            }
            case 11:
                this.fragment.showImageSizeDialog(setting);
                return;
            case 12: {
                CloudCommonSettingsFragment cloudCommonSettingsFragment5 = this.fragment;
                // The flag is flipped before any dialog, so turning it on is stored at once.
                // SettingConfirmCallback.onComplete sets it back to false, clears the
                // password-screen and fingerprint prefs and reloads, while the code 5 instance
                // saves the entered text encrypted and reloads.
                boolean enabled = !setting.firebaseSetting.getBool();
                setting.firebaseSetting.setValue(enabled);
                if (enabled) {
                    DialogUtils.showOtpDialog(cloudCommonSettingsFragment5.activity, new SettingConfirmCallback(cloudCommonSettingsFragment5, setting), new CloudCommonSettingCommand(cloudCommonSettingsFragment5, 5));
                    return;
                }
                // Turning it off also clears the password-screen and fingerprint prefs before
                // reloading.
                AppPrefs.getShowPasswordActivity().setValue(false);
                AppPrefs.getUseFingerprint().setValue(false);
                cloudCommonSettingsFragment5.reloadSettings();
                return;
            }
            case 13: {
                CloudCommonSettingsFragment cloudCommonSettingsFragment6 = this.fragment;
                DialogUtils.showOtpDialog(cloudCommonSettingsFragment6.activity, new MultiPurposeCallback(3), new CloudCommonSettingCommand(cloudCommonSettingsFragment6, 6));
                return;
            }
            case 14: {
                final CloudCommonSettingsFragment cloudCommonSettingsFragment7 = this.fragment;
                // Enabling succeeds only when the fingerprint manager reports that it can
                // authenticate, so the flag can stay false after a tap; disabling is
                // unconditional. The result is then mirrored into SettingProvider.useFingerprint.
                if (!AppPrefs.getUseFingerprint().getValue()) {
                    AppPrefs.getUseFingerprint().setValue(cloudCommonSettingsFragment7.fingerprintManager.canAuthenticate(cloudCommonSettingsFragment7.activity));
                } else {
                    AppPrefs.getUseFingerprint().setValue(false);
                }
                SettingProvider.useFingerprint.setValue(AppPrefs.getUseFingerprint().getValue());
                cloudCommonSettingsFragment7.reloadSettings();
                return;
            }
            case 15: {
                CloudCommonSettingsFragment cloudCommonSettingsFragment8 = this.fragment;
                int intValue = setting.firebaseSetting.getInt();
                // The dialog is prefilled with the current value. The entered text reaches
                // SettingConfirmCallback.onStringResult, which parses and saves it.
                CloudDialogUtils.showIntegerDialog(cloudCommonSettingsFragment8.activity, setting.title, intValue, true, 10000000, new SettingConfirmCallback(cloudCommonSettingsFragment8, setting));
                return;
            }
            default: {
                CloudCommonSettingsFragment cloudCommonSettingsFragment9 = this.fragment;
                // When off, a date must be picked first; the flag is turned on only once a date is set
                // (action 4 then onComplete). When on, it is turned off at once.
                if (!setting.firebaseSetting.getBool()) {
                    cloudCommonSettingsFragment9.showDatePicker(new CloudCommonSettingCommand(cloudCommonSettingsFragment9, 4));
                    return;
                } else {
                    // Unlike the enable path, no refresh follows here.
                    StockApp.getPrefsManager().useCloseDocumentDate.setValue(Boolean.FALSE);
                    return;
                }
            }
        }
    }

    @Override
    public void onSelected(Object obj) {
        // Stores whether the pick means following the system language under
        // preferences_use_system_language (true when unset), plus the language and country codes.
        // It then applies the locale before the delayed runnable.
        StockLocale stockLocale = (StockLocale) obj;
        BooleanPreference.Builder builder = BooleanPreference.builder("preferences_use_system_language");
        builder.setDefaultValue(true);
        builder.build().setValue(stockLocale.systemDefault);
        AppPrefs.getLanguage().setValue(stockLocale.getLocale().getLanguage());
        AppPrefs.getLanguageCountry().setValue(stockLocale.getLocale().getCountry());
        LocaleHelper.applyLocale(stockLocale);
        // Posted on the calling thread's Looper one second later, after the locale prefs above
        // have been written and applied.
        new Handler().postDelayed(new com.google.android.datatransport.runtime.scheduling.jobscheduling.AppRestartRunnable(2), 1000L);
    }

    @Override
    public void onStringResult(String password) {
        // Code 5 comes from the OTP dialog of action 12 and reloads after saving; other codes only
        // save the encrypted text.
        switch (this.action) {
            case 5:
                final CloudCommonSettingsFragment cloudCommonSettingsFragment = this.fragment;
                cloudCommonSettingsFragment.saveEncryptedValue(password);
                cloudCommonSettingsFragment.reloadSettings();
                return;
            default:
                this.fragment.saveEncryptedValue(password);
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        BaseSettingsFragment baseSettingsFragment = this.fragment;
        // Fingerprint is enabled only when one is enrolled now, whatever the launched screen
        // returned.
        if (BiometricManager.from(baseSettingsFragment.requireContext()).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
            AppPrefs.getUseFingerprint().setValue(true);
        }
        // The reload runs even when nothing changed, and fingerprint is never switched off here.
        baseSettingsFragment.reloadSettings();
    }
}
