/*
 * Builds and runs the cloud app's common settings screen: language, image size and crop,
 * authorization with password, fingerprint and check interval, the closing-document date, the
 * image selector and the logging switches. updateCloudFlags appends Setting rows in display order.
 * Each row carries a CloudCommonSettingCommand with a numeric code. processSetting fills a row's
 * description from stored preferences and then asks the adapter to redraw. Once the view is ready,
 * a FingerprintManager starts authentication with this fragment as the listener, and its callbacks
 * write the fingerprint flag to both AppPrefs and SettingProvider before rebuilding the list.
 * saveEncryptedValue stores an encrypted password, and showDatePicker stores a picked close date.
 */
package com.renvotec.app.ui.fragments.settings;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.managers.FingerprintManager;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.models.settings.Setting;
import com.renvotec.app.data.models.settings.SettingBuilder;
import com.renvotec.app.data.models.settings.SettingType;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.CloudDocumentRepository;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.system.SendLogHelper;
import com.renvotec.app.ui.activities.editors.MultiActionCallback;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.SecurityUtils;

import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CloudCommonSettingsFragment extends BaseSettingsFragment implements FingerprintManager.FingerPrintListener {

    public final SendLogHelper sendLogHelper = new SendLogHelper();
    /**
     * запускает системные настройки биометрии или безопасности
     */
    public final ActivityResultLauncher<Intent> settingsLauncher;
    public final DocumentRepository documentRepository;
    public final CloudDocumentRepository cloudDocumentRepository;
    /**
     * onViewReady sets this as the activity title, so it relies on onContentViewCreated having run
     * first.
     */
    public String title4;
    /**
     * A new instance replaces this one on every onViewReady call.
     */
    public FingerprintManager fingerprintManager;

    public CloudCommonSettingsFragment() {
        // Both launchers are registered in the constructor because AndroidX requires
        // registerForActivityResult to be called before the fragment is created.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiActionCallback(18));
        // Results from the biometric or security settings screens come back through
        // CloudCommonSettingCommand with code 0.
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CloudCommonSettingCommand(this, 0));
        // Injection and both repository lookups run at construction, so CloudStockApp's cloud
        // instance must already exist when the fragment is instantiated.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudCommonSettingsFragment(this);
        documentRepository = CloudStockApp.getCloudInstance().getDocumentComponent().getDocumentRepository();
        cloudDocumentRepository = CloudStockApp.getCloudInstance().createDocumentComponent().getCloudDocumentRepository();
    }

    @Override
    public void onContentViewCreated(View view) {
        super.onContentViewCreated(view);

        title4 = getString(R.string.common);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        activity.setTitle(title4);

        // Each call creates a fresh manager and requests authentication again. The outcome arrives
        // through this fragment's FingerPrintListener callbacks.
        fingerprintManager = new FingerprintManager();
        fingerprintManager.authenticate(activity, this);
    }

    @Override
    public void processSetting(Setting setting) {
        // Rows without a backing setting are ignored and trigger no redraw; the header rows built
        // in updateCloudFlags set none.
        if (setting == null || setting.firebaseSetting == null) {
            return;
        }

        String description;
        // The branches are checked in this order and at most one matches. A key that matches none
        // keeps its existing description, but the adapter is still notified.
        if (setting.firebaseSetting.getKey().equals(SettingProvider.imageSize.getKey())) {
            // The image size is shown as its plain integer, so 1024 becomes "1024".
            description = String.valueOf(setting.firebaseSetting.getInt());
            setting.description = description;
        } else if (setting.firebaseSetting.getKey() != null && setting.firebaseSetting.getKey().equals(AppPrefs.getCheckPasswordInterval().b)) {
            // The interval shown is read from AppPrefs, not from the row's own setting object.
            description = String.valueOf(AppPrefs.getCheckPasswordInterval().getValue());
            setting.description = description;
        } else if (setting.firebaseSetting.getKey() != null && setting.firebaseSetting.getKey().equals(AppPrefs.getLanguage().b)) {
            // The language row shows the locale reported by LocaleHelper, not the stored
            // preference value.
            description = LocaleHelper.getCurrentLocale().toString();
            setting.description = description;
        } else if (setting.firebaseSetting.getKey() != null && setting.firebaseSetting.getKey().equals("preferences_close_document_date")) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(StockApp.getPrefsManager().getCloseDate());
            // A stored year of zero or less shows "not set" even though a current date is still
            // stored. Otherwise the stored date is shown, formatted by ConvertUtils.
            description = StockApp.getPrefsManager().closeDocumentYear.getListener.getIntValue() <= 0 ? ResUtils.getString(R.string.value_not_set) : ConvertUtils.formatDate(calendar.getTime());
            setting.description = description;
        }

        notifyAdapterChanged();
    }

    @Override
    public void updateCloudFlags() {
        // Rows are appended to the inherited settings list, so the order of the add calls is the
        // on-screen order. Header rows carry only a title.
        Setting setting = SettingBuilder.create(SettingType.HEADER).setting;
        setting.title = ResUtils.getString(R.string.locale_settings);
        settings.add(setting);

        setting = SettingBuilder.create(SettingType.STANDARD).setting;
        setting.firebaseSetting = SettingProvider.language;
        setting.title = ResUtils.getString(R.string.cloud_setting_locale_summary);
        setting.editable = true;
        setting.forced = true;
        // Each command gets a numeric code that selects its action; several rows below share code
        // 9.
        setting.command = new CloudCommonSettingCommand(this, 8);
        settings.add(setting);

        setting = SettingBuilder.create(SettingType.HEADER).setting;
        setting.title = ResUtils.getString(R.string.image_settings);
        settings.add(setting);

        setting = SettingBuilder.create(SettingType.STANDARD).setting;
        setting.firebaseSetting = SettingProvider.imageSize;
        setting.title = ResUtils.getString(R.string.cloud_setting_image_size_summary);
        setting.editable = true;
        setting.command = new CloudCommonSettingCommand(this, 11);
        settings.add(setting);

        setting = SettingBuilder.create(SettingType.SWITCH).setting;
        setting.firebaseSetting = SettingProvider.showCrop;
        setting.title = ResUtils.getString(R.string.cloud_setting_crop_summary);
        setting.description = ResUtils.getString(R.string.cloud_setting_crop_summary_text);
        setting.command = new CloudCommonSettingCommand(this, 9);
        settings.add(setting);

        setting = SettingBuilder.create(SettingType.HEADER).setting;
        setting.title = ResUtils.getString(R.string.cloud_auth_settings);
        settings.add(setting);

        setting = SettingBuilder.create(SettingType.SWITCH_NO_DESC).setting;
        setting.firebaseSetting = SettingProvider.useAuthorization;
        setting.title = ResUtils.getString(R.string.cloud_setting_use_authorization_summary);
        setting.editable = true;
        setting.forced = true;
        setting.command = new CloudCommonSettingCommand(this, 12);
        settings.add(setting);

        setting = SettingBuilder.create(SettingType.STANDARD).setting;
        setting.firebaseSetting = SettingProvider.password;
        setting.title = ResUtils.getString(R.string.cloud_setting_password_hint);
        setting.editable = true;
        setting.forced = true;
        setting.command = new CloudCommonSettingCommand(this, 13);
        settings.add(setting);

        // The fingerprint switch is added only if authorization was already on when the list was
        // built. It appears or disappears only when the list is built again.
        if (AppPrefs.getUseAuthorization().getValue()) {
            setting = SettingBuilder.create(SettingType.SWITCH).setting;
            setting.firebaseSetting = SettingProvider.useFingerprint;
            setting.title = ResUtils.getString(R.string.use_fingerprint);
            setting.editable = true;
            setting.forced = true;
            setting.command = new CloudCommonSettingCommand(this, 14);
            settings.add(setting);
        }

        setting = SettingBuilder.create(SettingType.STANDARD).setting;
        setting.firebaseSetting = SettingProvider.checkPasswordInterval;
        setting.title = ResUtils.getString(R.string.check_password_interval);
        setting.command = new CloudCommonSettingCommand(this, 15);
        setting.editable = true;
        setting.forced = true;
        settings.add(setting);

        setting = SettingBuilder.create(SettingType.SWITCH_NO_DESC).setting;
        setting.firebaseSetting = SettingProvider.useCloseDocumentDate;
        setting.title = ResUtils.getString(R.string.use_last_document_date);
        setting.editable = true;
        setting.command = new CloudCommonSettingCommand(this, 16);
        settings.add(setting);

        setting = SettingBuilder.create(SettingType.STANDARD).setting;
        setting.firebaseSetting = SettingProvider.closeDocumentDate;
        setting.title = ResUtils.getString(R.string.cloud_first_date);
        setting.command = new CloudCommonSettingCommand(this, 1);
        settings.add(setting);

        setting = SettingBuilder.create(SettingType.HEADER).setting;
        setting.title = ResUtils.getString(R.string.other_settings);
        settings.add(setting);

        setting = SettingBuilder.create(SettingType.STANDARD).setting;
        setting.firebaseSetting = SettingProvider.blankSettingA;
        setting.title = ResUtils.getString(R.string.blankfragment_setting_a);
        setting.command = new CloudCommonSettingCommand(this, 2);
        setting.editable = true;
        settings.add(setting);

        setting = SettingBuilder.create(SettingType.SWITCH).setting;
        setting.firebaseSetting = SettingProvider.useStandardImageSelector;
        setting.title = ResUtils.getString(R.string.cloud_use_standard_image_selector);
        setting.description = ResUtils.getString(R.string.cloud_use_standard_image_selector_descr);
        setting.editable = true;
        setting.forced = true;
        setting.command = new CloudCommonSettingCommand(this, 9);
        settings.add(setting);

        setting = SettingBuilder.create(SettingType.HEADER).setting;
        setting.title = ResUtils.getString(R.string.logger_settings);
        settings.add(setting);

        setting = SettingBuilder.create(SettingType.SWITCH_NO_DESC).setting;
        setting.firebaseSetting = SettingProvider.writeTransactionsToFile;
        setting.title = ResUtils.getString(R.string.write_super_debug_logs);
        setting.forced = true;
        setting.command = new CloudCommonSettingCommand(this, 9);
        settings.add(setting);

        setting = SettingBuilder.create(SettingType.SWITCH_NO_DESC).setting;
        setting.firebaseSetting = SettingProvider.writeSubsLogs;
        setting.title = ResUtils.getString(R.string.write_subs_logs);
        setting.forced = true;
        setting.command = new CloudCommonSettingCommand(this, 9);
        settings.add(setting);

        // updateSettingItems and the base class's own additions run after the rows above.
        // blankSettingB is appended afterwards, so it follows anything the base class adds.
        updateSettingItems();

        super.updateCloudFlags();

        setting = SettingBuilder.create(SettingType.STANDARD).setting;
        setting.firebaseSetting = SettingProvider.blankSettingB;
        setting.title = ResUtils.getString(R.string.blankfragment_setting_b);
        setting.command = new CloudCommonSettingCommand(this, 10);
        setting.editable = true;
        setting.forced = true;
        settings.add(setting);
    }

    @Override
    public void onAuthSuccess() {
        // Success turns fingerprint use on in both the stored preference and the row's setting
        // object so they agree, then rebuilds the rows to show it.
        AppPrefs.getUseFingerprint().setValue(true);
        SettingProvider.useFingerprint.setValue(true);
        reloadSettings();
    }

    @Override
    public void onAuthFailed() {
        // Failure turns the flag off in both places, while onAuthCancelled leaves it as it was.
        AppPrefs.getUseFingerprint().setValue(false);
        SettingProvider.useFingerprint.setValue(false);
        reloadSettings();
    }

    @Override
    public void onAuthCancelled() {

    }

    @Override
    public void onNoBiometricsAvailable() {
        // сначала экран регистрации отпечатка, при неудаче - общие настройки безопасности
        Intent launcherIntent = new Intent("android.settings.FINGERPRINT_ENROLL");
        launcherIntent.putExtra("android.provider.extra.BIOMETRIC_AUTHENTICATORS_ALLOWED", 15);
        if (!CommonUtils.launchSafely(settingsLauncher, launcherIntent)) {
            String otherIntentAction = "android.settings.SECURITY_SETTINGS";
            // The result of this fallback launch is not checked, so if it cannot start either,
            // nothing else is tried.
            CommonUtils.launchSafely(settingsLauncher, new Intent(otherIntentAction));
        }
    }

    public void saveEncryptedValue(String stringValue) {
        try {
            // If encryption throws, setValue is never reached, so the stored password keeps its
            // old value and the error message appears as a toast.
            String encryptedValue = SecurityUtils.encrypt(activity, stringValue);
            AppPrefs.getPassword().setValue(encryptedValue);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException |
                 IllegalBlockSizeException e) {
            e.printStackTrace();
            GuiUtils.showToastOrDefault(e.getLocalizedMessage());
        }
    }

    /**
     * Opens on the stored current date. After a pick, the new date is saved before the callback
     * completes, so the callback can read the updated value. Calendar and DatePickerDialog
     * both count months from zero, so no shift is needed.
     */
    public void showDatePicker(BaseCallback baseCallback) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(StockApp.getPrefsManager().getCloseDate());
        DatePickerDialog.OnDateSetListener onDateSetListener = (view, year, month, dayOfMonth) -> {
            Calendar selectedDate = Calendar.getInstance();
            // Only the date fields are set, so the saved time keeps the hour, minute and second of
            // the moment the user picked.
            selectedDate.set(year, month, dayOfMonth);
            StockApp.getPrefsManager().setCloseDate(selectedDate.getTime());

            baseCallback.onComplete();
        };

        DialogUtils.showDatePickerDialog(activity, onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
