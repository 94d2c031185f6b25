/*
 * Shows the common preferences screen from an XML resource and wires each preference to a handler.
 * Most handlers are CommonSettingsClickHandler instances whose action code selects their
 * behaviour. Summaries are computed per key and kept current through a shared-preferences listener
 * while the fragment is resumed. Handlers that change settings call reloadSettings, which clears
 * and re-inflates the screen, rebinds listeners and recomputes summaries. The fragment also serves
 * as a fingerprint listener and opens the system enrolment screen when no biometrics exist,
 * sending the result to the handler with action 0.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.managers.FingerprintManager;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.system.SendLogHelper;
import com.renvotec.app.ui.activities.editors.MultiActionCallback;
import com.renvotec.app.ui.components.prefs.MultilineCheckboxPreference;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.Calendar;

public class CommonSettingsFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, FingerprintManager.FingerPrintListener{
    /**
     * Read in onAttach and applied as the activity title in onCreate.
     */
    public String title9;

    public DocumentRepository documentRepository;

    /**
     * Created in onCreate and queried by the fingerprint checkbox handler.
     */
    public FingerprintManager fingerprintManager;

    /**
     * Reassigned on each bindPreferences call, so after a reload it points at the new instance; it
     * is null when no preference has that key.
     */
    public Preference fingerprintPreference;

    public final SendLogHelper sendLogHelper = new SendLogHelper();

    /**
     * Results go to a handler with action 0, which may set the fingerprint flag and then reloads.
     */
    public final ActivityResultLauncher activityResultLauncher;

    public CommonSettingsFragment() {
        // Both registerForActivityResult calls are in the constructor because AndroidX requires
        // registration before the fragment is created.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiActionCallback(18));
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new CommonSettingsClickHandler(this, 0));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Resource strings need an attached context, so the title is read here and used later in
        // onCreate.
        title9 = getString(R.string.title_common_preferences);
    }

    @Override
    public final void initSummaries() {
        // Only top-level entries are walked here; updatePreferenceTree recurses into categories.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); ++i) {
            Preference preference = getPreferenceScreen().getPreference(i);
            updatePreferenceTree(preference);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fingerprintManager = new FingerprintManager();
        // The fingerprint callbacks only write the AppPrefs flag, so authentication can start
        // before the preferences are inflated.
        fingerprintManager.authenticate(baseActivity, this);

        StockApp.getInstance().getDocumentComponent().injectCommonSettingsFragment(this);

        // The preferences must be inflated before bindPreferences can find them by key.
        addPreferencesFromResource(R.xml.preferences);
        bindPreferences();

        baseActivity.setTitle(title9);
        initSummaries();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregistering here pairs with onResume, so the listener is never added twice.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The listener is active only between onResume and onPause, so summaries update live only
        // while the screen is visible.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onAuthSuccess() {
        AppPrefs.getUseFingerprint().e(true);
    }

    @Override
    public final void onAuthFailed() {
        AppPrefs.getUseFingerprint().e(false);
    }

    /**
     * Cancelling leaves the fingerprint flag unchanged.
     */
    @Override
    public final void onAuthCancelled() {
    }

    @Override
    public final void updateSummary(Preference preference) {
        // onSharedPreferenceChanged passes findPreference's result, which is null for keys that
        // are not on this screen.
        if (preference == null) return;
        if (preference instanceof ListPreference) {
            ListPreference listPref = (ListPreference) preference;
            // List preferences show the label of their selected entry.
            preference.setSummary(listPref.getEntry());
        } else {
            String summary;
            if (preference.getKey() != null && preference.getKey().equals("preferences_image_size")) {
                summary = StockApp.getPrefsManager().imageSize.getListener.getValue();
            } else if (preference.getKey() != null && preference.getKey().equals("preference_check_password_interval")) {
                summary = String.valueOf(AppPrefs.getCheckPasswordInterval().d());
            } else if (preference.getKey() != null && preference.getKey().equals("preferences_language")) {
                summary = LocaleHelper.getCurrentLocale().toString();
            } else if (preference.getKey() != null && preference.getKey().equals("preferences_close_document_date")) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(StockApp.getPrefsManager().getCloseDate());
                // A closeDocumentYear of 0 or less shows the newest-document text instead of a
                // date. For example, 0 shows that text, while any positive year shows the
                // formatted close date.
                if (StockApp.getPrefsManager().closeDocumentYear.getListener.getIntValue() > 0)
                    summary = ConvertUtils.formatDate(calendar.getTime());
                else
                    summary = ResUtils.getString(R.string.newest_document_date);
            } else {
                // Keys without a rule keep the summary they already have.
                return;
            }
            preference.setSummary(summary);
        }
    }

    public final void bindPreferences() {
        // findPreference returns null when no preference has the key, so each binding below is
        // guarded.
        fingerprintPreference = findPreference("preferences_use_fingerprint");

        Preference preference = findPreference("preferences_image_size");
        if (null != preference && null != baseActivity) {
            preference.setOnPreferenceClickListener(new PreferenceClickHandler(this, preference, 4));
        }

        preference = findPreference("preferences_password");
        if(preference!=null) {
            try {
                // Action 9 opens the OTP dialog for setting a password.
                preference.setOnPreferenceClickListener(new CommonSettingsClickHandler(this, 9));
            } catch (Exception e) {
                e.printStackTrace();
                GuiUtils.showToastOrDefault(e.getLocalizedMessage());
            }
        }

        preference = findPreference("preferences_use_authorization");
        if (null != preference && preference instanceof MultilineCheckboxPreference) {
            MultilineCheckboxPreference multilineCheckbox = (MultilineCheckboxPreference) preference;
            // Checkbox preferences take a click listener field instead of
            // setOnPreferenceClickListener; action 1 toggles authorization.
            multilineCheckbox.checkBoxSettingsClickListener = new CommonSettingsClickHandler(this, 1);
        }


        // Отпечаток пальца
        preference = fingerprintPreference;
        // Unlike the other checkboxes, this one is cast without an instanceof check, so it must be
        // a MultilineCheckboxPreference.
        if(preference!=null){

            boolean useAuth = AppPrefs.getUseAuthorization().d();
            if (fingerprintPreference != null) {
                // The fingerprint option is visible only while authorization is on.
                fingerprintPreference.setVisible(useAuth);
            }
            ((MultilineCheckboxPreference)preference).checkBoxSettingsClickListener = new CommonSettingsClickHandler(this, 11);
        }

        // Интервал проверки пароля
        preference = findPreference("preference_check_password_interval");
        if (null != preference && null != baseActivity) {
            preference.setOnPreferenceClickListener(new PreferenceClickHandler(this, preference, 5));
        }

        // Локаль
        preference = findPreference("preferences_language");
        if (null != preference && null != baseActivity) {
            preference.setOnPreferenceClickListener(new CommonSettingsClickHandler(this, 2));
        }

        // Дата запрета документов
        preference = findPreference("preferences_close_document_date");
        if (null != preference && null != baseActivity) {
            preference.setOnPreferenceClickListener(new PreferenceClickHandler(this, preference, 3));
        }

        // Использовать дату закрытия документов
        preference = findPreference("preferences_use_close_document_date");
        if (null != preference && preference instanceof MultilineCheckboxPreference) {
            MultilineCheckboxPreference multilineCheckbox = (MultilineCheckboxPreference) preference;
            // Action 12 falls to the default branch of onSettingsClick, which opens the date
            // picker when the close date is enabled.
            multilineCheckbox.checkBoxSettingsClickListener = new CommonSettingsClickHandler(this, 12);
        }

        preference = findPreference("preferences_reset_document_numbers");
        if(preference!=null){
            preference.setOnPreferenceClickListener(new CommonSettingsClickHandler(this, 8));
        }

        preference = findPreference("preferences_send_logs");
        if(preference!=null){
            // Action 10 falls to the default branch of onPreferenceClick, which sends the logs.
            preference.setOnPreferenceClickListener(new CommonSettingsClickHandler(this, 10));
        }

        preference = findPreference("preferences_clear_logs");
        if(preference!=null){
            preference.setOnPreferenceClickListener(new CommonSettingsClickHandler(this, 7));
        }
    }

    public final void updatePreferenceTree(Preference p) {
        if (p instanceof PreferenceCategory) {
            PreferenceCategory pCat = (PreferenceCategory) p;
            for (int j = 0; j < pCat.getPreferenceCount(); ++j) {
                Preference preference = pCat.getPreference(j);
                this.updatePreferenceTree(preference);
            }
        } else {
            this.updateSummary(p);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        updateSummary(findPreference(key));
    }

    public final void reloadSettings(){
        // removeAll must come first, or inflating again would add a second copy of every
        // preference. Rebinding then attaches listeners to the new instances.
        getPreferenceScreen().removeAll();
        addPreferencesFromResource(R.xml.preferences);
        bindPreferences();
        initSummaries();
    }

    public final void showDatePicker(BaseCallback callback){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(StockApp.getPrefsManager().getCloseDate());
        DateSetListener dateSetListener = new DateSetListener(callback, 1);
        // The picker starts on the stored close date; Calendar.MONTH is zero-based.
        DialogUtils.showDatePickerDialog(baseActivity, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }

    @Override
    public final void onNoBiometricsAvailable() {
        Intent intent = new Intent("android.settings.FINGERPRINT_ENROLL");
        intent.putExtra("android.provider.extra.BIOMETRIC_AUTHENTICATORS_ALLOWED", 15);
        // If launchSafely reports failure for the enrolment screen, the security settings screen
        // is tried instead. Both results go to the handler registered for activityResultLauncher.
        if(!CommonUtils.launchSafely(activityResultLauncher, intent)) {
            // Fingerprint setting not available, fall back to security settings
            intent = new Intent("android.settings.SECURITY_SETTINGS");
            CommonUtils.launchSafely(activityResultLauncher, intent);
        }
    }
}
