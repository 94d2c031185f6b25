/*
 * Shows the backup settings screen and routes its clicks and setting changes to three Moxy
 * presenters, a BackupManager and Firebase sign-in. onCreate inflates the preference XML, binds
 * click listeners by key and fills in summaries; reloadPreferences repeats those steps after
 * sign-in, sign-out or a purchase refusal. Preference changes are heard only while the fragment is
 * resumed, and EventBus events and auth callbacks only while it is started. When turning
 * auto-backup on needs an account, signRequest records the pending action before sign-in is
 * launched, and onAuthSuccess runs it afterwards. Several summaries read back dates stored under
 * fixed string-preference keys, which the export callbacks write.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.auth.FirebaseAuthManager;
import com.renvotec.app.data.beans.BackupParams;
import com.renvotec.app.data.managers.DeleteAccountManager;
import com.renvotec.app.data.managers.backup.BackupManager;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.firebase.UriListSource;
import com.renvotec.app.data.repos.firebase.UserEmailSingleSource;
import com.renvotec.app.data.repos.firebase.UsersRepository;
import com.renvotec.app.events.BackupCompleteEvent;
import com.renvotec.app.events.DeleteAccountDataCompleteEvent;
import com.renvotec.app.mvp.presenters.BackupSettingsAction;
import com.renvotec.app.mvp.presenters.BackupSettingsCallback;
import com.renvotec.app.mvp.presenters.BackupSettingsPresenter;
import com.renvotec.app.mvp.presenters.CoroutineBackupSettingsPresenter;
import com.renvotec.app.mvp.presenters.CoroutineBackupSettingsView;
import com.renvotec.app.mvp.presenters.RecoverPresenter;
import com.renvotec.app.mvp.views.BackupSettingsView;
import com.renvotec.app.mvp.views.RecoverView;
import com.renvotec.app.ui.activities.BackupListActivity;
import com.renvotec.app.ui.activities.DialogClickListener;
import com.renvotec.app.ui.activities.SettingsActivity;
import com.renvotec.app.ui.activities.editors.MultiActionCallback;
import com.renvotec.app.ui.components.prefs.MultilineCheckboxPreference;
import com.renvotec.app.ui.components.prefs.MultilinePreference;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.StringPreference;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callbacks.CallbackAdapter;
import app.callbacks.StartupTask;
import app.data.tasks.CallbackDispatcher;
import app.text.TextHelper;
import com.renvotec.app.utils.outlines.SignOutOnSubscribe;

public class BackupSettingsFragment extends BasePreferenceFragment
        implements BackupSettingsView, SharedPreferences.OnSharedPreferenceChangeListener, FirebaseAuthManager.AuthListener, RecoverView, CoroutineBackupSettingsView {

    /**
     * This class only reads this key, in updateSummary, to show the date next to the manual backup
     * item.
     */
    private static final String BACKUP_DATE_TAG = "BACKUP_DATE";

    /**
     * BackupSettingsFragment$$PresentersBinder assigns these three fields directly by name, so
     * they must not be private and must keep these names.
     */
    @InjectPresenter
    BackupSettingsPresenter backupSettingsPresenter;

    @InjectPresenter
    RecoverPresenter recoverPresenter;

    @InjectPresenter
    CoroutineBackupSettingsPresenter coroutineBackupSettingsPresenter;

    /**
     * Filled in loadStrings. backupSummary, imagesSummary and dateLabel are null-checked wherever
     * summaries are built from them.
     */
    public String screenTitle;
    public String dateLabel;
    public String backupSummary;
    public String imagesSummary;
    public String restoreSummary;
    public String clearDataSummary;
    public String clearAccountSummary;
    public String clearDocSummary;
    public String frequencySummary;
    public String accountSummary;
    public String accountErrorMessage;
    public String recoverSummary;
    public String restoreImagesSummary;

    /**
     * Cached by bindPreferenceClicks. confirmClearAccountData enqueues a deletion only while this
     * is non-null, that is, while the screen contains that item.
     */
    public MultilinePreference clearAccountPreference;
    /**
     * BackupManager.backupInProgress is static, so the in-progress check in createManualBackup and
     * onCreate covers backups that were started by other instances too.
     */
    public final BackupManager backupManager = new BackupManager();

    /**
     * usersRepository is created in onCreate on the default Firestore instance. It is used by the
     * e-mail lookup and by the user update after sign-in.
     */
    public UsersRepository usersRepository;
    public FirebaseAuthManager authManager;

    /**
     * The action onAuthSuccess runs after sign-in: 0 checks the auto-backup purchase, 1 shows
     * progress and creates a backup, and 2 to 4 open the backup list with that code. Any other
     * value does nothing there.
     */
    @State
    int signRequest;
    /**
     * When true and a user is signed in, the account item shows accountErrorMessage in red instead
     * of the e-mail.
     */
    @State
    boolean accountError = false;

    /**
     * Registered in a field initializer so that registration happens during construction, as the
     * Activity Result API requires (before the fragment is started). Results go to
     * BackupActionListener with code 9.
     */
    public final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new BackupActionListener(this, 9)
    );

    @Override
    public void loadStrings() {
        super.loadStrings();
        backupSummary = getString(R.string.backup_summary);
        imagesSummary = getString(R.string.backup_images_summary);

        restoreSummary = getString(R.string.restore_summary);
        clearDataSummary = getString(R.string.clear_data_summary);
        clearAccountSummary = getString(R.string.clear_account_summary);
        clearDocSummary = getString(R.string.clear_documents_summary);
        screenTitle = getString(R.string.backup_settings_title);
        dateLabel = getString(R.string.last_backup);

        frequencySummary = getString(R.string.recover_db_title);
        accountSummary = getString(R.string.google_account_summary);

        recoverSummary = getString(R.string.recover_db_summary);
        restoreImagesSummary = getString(R.string.restore_images_summary);
        accountErrorMessage = getString(R.string.google_account_error);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before injection and binding, so the e-mail lookup at the end of onCreate has a
        // repository to query.
        usersRepository = new UsersRepository(FirebaseFirestore.getInstance());

        StockApp.getInstance().getAppComponent().injectBackupSettingsFragment(this);
        // The XML must be added before bindPreferenceClicks, which looks up each item by key and
        // silently skips any that are missing.
        addPreferencesFromResource(R.xml.backup_preferences);
        bindPreferenceClicks();
        // The flag is static, so a backup that is still running when the screen is recreated keeps
        // the progress panel visible.
        if(BackupManager.backupInProgress){
            showSettingsView();
        }else {
            closeBackupProgress();
        }

        // Signed-out users skip the lookup; for them updateSummary also leaves the account item
        // untouched.
        if(FirebaseAuthManager.isUserSignedIn()){
            loadUserByEmail();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The two @Subscribe handlers are sticky, so registering here delivers any completion
        // event posted while the screen was stopped.
        EventBus.getDefault().register(this);
        authManager.addAuthListener(this);
    }

    public void loadUserByEmail() {
        // A null user is shown as an account error on the account item, and no lookup is started.
        if (FirebaseAuthManager.getCurrentUser() == null){
            accountError = true;
            updateSummary(findPreference("preference_autobackup_account"));
            return;
        }
        String email = FirebaseAuthManager.getCurrentUser().getEmail();
        // The query runs on the io scheduler and its result comes back on the main thread. Success
        // goes to BackupActionListener code 2 and errors go to CallbackAdapter(1).
        Single emailSingleSource = new SingleCreate<>(new UserEmailSingleSource(usersRepository, email, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new BackupActionListener(this, 2), new CallbackAdapter(1));
        emailSingleSource.subscribe(observer);
        // Kept in rxManager together with the fragment's other subscriptions.
        rxManager.addDisposable(observer);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so changes made while the fragment is paused do not reach
        // onSharedPreferenceChanged.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
        // Removes this fragment from authManager.authListeners, pairing with addAuthListener in
        // onStart.
        authManager.authListeners.remove(this);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // The auto-backup time item opens a 24-hour, hour-only picker preset to the stored hour,
        // with minutes fixed at 0.
        if (AppPrefs.getAutobackupTime().b.equals(preference.getKey())){
            int currentTime = AppPrefs.getAutobackupTime().d();
            // BackupSettingsListener receives the picked time together with the clicked
            // preference.
            TimePickerDialog tpd = TimePickerDialog.newInstance(new BackupSettingsListener(this, preference), currentTime, 0, true);

            tpd.vibrate(false);
            tpd.enableMinutes(false);
            tpd.setThemeDark(ColorUtils.isDarkThemeActive());
            tpd.show(getParentFragmentManager(), null);
        } else {
            return super.onPreferenceTreeClick(preference);
        }
        // Reached only after the picker is shown: the click is reported as not handled. Every
        // other item is passed to the base class.
        return false;
    }

    /**
     * Every lookup is null-checked, so the XML can leave out any item. Each listener gets this
     * fragment and a different integer per item, and that integer decides what
     * BackupActionListener does for that click.
     */
    public void bindPreferenceClicks() {
        PreferenceGroup preferenceScreen = getPreferenceScreen();
        Preference preference = preferenceScreen.findPreference("preference_backup");
        if (preference != null) {
            preference.setOnPreferenceClickListener(new BackupActionListener(this, 16));
        }

        preference = preferenceScreen.findPreference("preference_backup_images");
        if (preference != null) {
            preference.setOnPreferenceClickListener(new BackupActionListener(this, 10));
        }

        preference = preferenceScreen.findPreference("preference_restore_images");
        if (preference != null) {
            preference.setOnPreferenceClickListener(new BackupActionListener(this, 13));
        }

        preference = preferenceScreen.findPreference("preference_restore");
        if (preference != null) {
            preference.setOnPreferenceClickListener(new BackupActionListener(this, 11));
        }

        preference = preferenceScreen.findPreference("preference_clear_all_data");
        if (preference != null) {
            preference.setOnPreferenceClickListener(new BackupActionListener(this, 17));
        }

        preference = preferenceScreen.findPreference("preference_clear_account_data");
        if (preference != null) {
            // The cast requires the item under this key to be a MultilinePreference. The current
            // deletion state is applied on each bind, so a deletion still running after recreation
            // or reload keeps its progress dialog.
            clearAccountPreference = (MultilinePreference) preference;
            if(DeleteAccountManager.isDeleting){
                showClearDataProgress();
            }else{
                closeProgressDialog();
            }
            preference.setOnPreferenceClickListener(new BackupActionListener(this, 12));
        }

        preference = preferenceScreen.findPreference("preference_clear_doc_data");
        if (preference != null) {
            preference.setOnPreferenceClickListener(new BackupActionListener(this, 18));
        }

        // Set here rather than in onCreate alone, so every reload reapplies the title.
        baseActivity.setTitle(screenTitle);

        Preference frequencyPreference = preferenceScreen.findPreference("preferences_autobackup_frequency");
        if (frequencyPreference != null){
            frequencyPreference.setOnPreferenceClickListener(new BackupSettingsListener(this, frequencyPreference));
        }

        Preference startPreference = preferenceScreen.findPreference("preference_autobackup_start");
        if (startPreference != null){
            startPreference.setOnPreferenceClickListener(new BackupActionListener(this, 8));
        }

        Preference restorePreference = preferenceScreen.findPreference("preference_autobackup_restore");
        if (restorePreference != null){
            restorePreference.setOnPreferenceClickListener(new BackupActionListener(this, 1));
        }

        Preference cloudSavePreference = preferenceScreen.findPreference("preference_autobackup_save_local");
        if (cloudSavePreference != null){
            cloudSavePreference.setOnPreferenceClickListener(new BackupActionListener(this, 7));
        }

        Preference accountPreference = preferenceScreen.findPreference("preference_autobackup_account");
        if (accountPreference != null){
            accountPreference.setOnPreferenceClickListener(new BackupActionListener(this, 0));
        }

        Preference recoverPreference = preferenceScreen.findPreference("preference_recover");
        if (recoverPreference != null){
            recoverPreference.setOnPreferenceClickListener(new BackupActionListener(this, 4));
        }

        initSummaries();

    }

    @Override
    public void finishImportImages() {
        GuiUtils.showToastResource(R.string.images_imported, 1);
    }

    @Override
    public void completeExportImages() {
        GuiUtils.showToastResource(R.string.images_exported, 1);

        //запишем дату последнего выполнения экспорта
        String backupDate = ConvertUtils.formatDateTimeWithSeconds(new java.util.Date());
        // updateSummary reads the same key from MAIN_PREFERENCES for the image backup item, so the
        // initSummaries call below shows the new date right away.
        StringPreference.Builder builder = StringPreference.c("BACKUP_IMAGES_DATE");
        builder.c("MAIN_PREFERENCES");
        builder.b(null);
        builder.a().e(backupDate);

        initSummaries();
    }

    /**
     * Every call records the upload time. The cloud copy itself is guarded by presenter.loading,
     * which is set before subscribing, so repeat calls while it is true only refresh dates.
     */
    @Override
    public void finishExportImages(Uri backupUri) {
        //запишем дату выгрузки файла бэкапа с изображениями на диск
        String backupDate = ConvertUtils.formatDateTimeWithSeconds(new java.util.Date());
        // Written on every call, before the loading guard is checked.
        StringPreference.Builder builder = StringPreference.c("BACKUP_IMAGES_GDRIVE_DATE");
        builder.c("MAIN_PREFERENCES");
        builder.b(null);
        builder.a().e(backupDate);
        initSummaries();

        BackupSettingsPresenter presenter = this.backupSettingsPresenter;
        // копирование в облако запускаем только один раз
        if (!presenter.loading) {
            presenter.loading = true;
            String copyDate = ConvertUtils.formatDateTimeWithSeconds(new java.util.Date());
            StringPreference.Builder copyDateBuilder = StringPreference.c("BACKUP_GDRIVE_DATE");
            copyDateBuilder.c("MAIN_PREFERENCES");
            copyDateBuilder.b(null);
            copyDateBuilder.a().e(copyDate);
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(backupUri);
            Single copySource = new SingleCreate<>(new UriListSource(uris, 1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            // SingleDoOnDispose runs BackupSettingsAction(presenter, 0) when the subscription is
            // disposed.
            Single copySingle = new SingleDoOnDispose<>(copySource, new BackupSettingsAction(presenter, 0));
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                    new BackupSettingsCallback(presenter, 5),
                    new BackupSettingsCallback(presenter, 8));
            copySingle.subscribe(observer);
            // Tracked by the presenter's disposables rather than by the fragment's rxManager.
            presenter.addDisposable(observer);
        }
    }

    /**
     * These three view callbacks have no effect on this screen; the progress dialog and the
     * progress panel are handled by the methods below.
     */
    @Override
    public void disposeSubscriptions() {
    }

    @Override
    public void closeProgress() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void closeProgressDialog(){
        baseActivity.closeProgressDialog();
    }

    @Override
    public void showProgressDialog(int messageId){
        showDialog(messageId, true);
    }

    @Override
    public void openGDriveProgram(Intent launchIntent) {
        CommonUtils.startActivitySafely(baseActivity, launchIntent);
    }

    @Override
    public void onAuthSuccess(FirebaseUser firebaseUser) {
        // An account without an e-mail counts as no account: the user gets a toast and is signed
        // out, and the pending signRequest is not run.
        String userEmail = firebaseUser.getEmail();
        if (!TextUtils.isEmpty(userEmail)) {
            // Stores the e-mail under preferences_user_email without the MAIN_PREFERENCES file
            // used by the date entries. The user record is then updated on the io scheduler.
            StringPreference.Builder builder = StringPreference.c("preferences_user_email");
            builder.b(null);
            builder.a().e(userEmail);

            String email = firebaseUser.getEmail();
            String uid = firebaseUser.getUid();
            Single updateUserSource = new SingleCreate<>(new CallbackDispatcher(usersRepository, uid, email, 28))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            // BiConsumerSingleObserver passes both the value and the error to BackupActionListener
            // code 15 in a single callback.
            BiConsumerSingleObserver observer = new BiConsumerSingleObserver<>(new BackupActionListener(this, 15));
            updateUserSource.subscribe(observer);
            rxManager.addDisposable(observer);

            // The items are rebuilt first so the account item and summaries reflect the new user
            // before the pending action runs.
            reloadPreferences();

            // выполним действие, ради которого запрашивалась авторизация
            switch (signRequest) {
                case 0:
                    backupSettingsPresenter.getViewState().checkAutoBackupPurchased();
                    break;
                case 1:
                    showSettingsView();
                    backupSettingsPresenter.createBackup();
                    break;
                case 2:
                    startBackupList(2);
                    break;
                case 3:
                    startBackupList(3);
                    break;
                case 4:
                    startBackupList(4);
                    break;
            }
        }
        else {
            GuiUtils.showToastResource(R.string.google_account_not_selected, 1);

            // reloadPreferences is passed as a handler of the sign-out Completable, so the screen
            // is rebuilt in its signed-out form.
            rxManager.subscribeCompletableWithHandlers(new CompletableCreate(new SignOutOnSubscribe())
                    , this::reloadPreferences
                    , new StartupTask(1)
                    , new MultiActionCallback(20));
        }
    }

    /**
     * Does nothing while baseActivity is null. Otherwise it passes the operation code unchanged as
     * the BACKUP_OPERATION extra.
     */
    public void startBackupList(int requestRestore) {
        if (null != baseActivity) {
            Intent intent = new Intent(baseActivity, BackupListActivity.class);
            intent.putExtra("BACKUP_OPERATION", requestRestore);
            CommonUtils.startActivitySafely(baseActivity, intent);
        }
    }

    @Override
    public void onAuthError(Exception signInException) {
        // Errors that authManager handles itself produce no extra toast; any other error shows its
        // localized message.
        boolean handled = authManager.handleSignInError(signInException);
        if (!handled) {
            GuiUtils.showToastOrDefault(signInException.getLocalizedMessage());
        }
        // Whatever the error, auto-backup is switched off in AppPrefs and the checkbox is
        // unchecked directly, so no rebuild is needed.
        AppPrefs.getAutobackup().e(false);
        Preference autoBackupPreference = findPreference(AppPrefs.getAutobackup().b);
        if (autoBackupPreference instanceof MultilineCheckboxPreference) {
            ((MultilineCheckboxPreference) autoBackupPreference).setChecked(false);
        }
    }

    /**
     * Does nothing when detached. It repeats the onCreate sequence; bindPreferenceClicks must
     * follow addPreferencesFromResource, since it finds preferences by key and recaches
     * clearAccountPreference.
     */
    public void reloadPreferences(){
        if (null != baseActivity) {
            // The items are removed first; otherwise adding the XML again would duplicate every
            // item.
            getPreferenceScreen().removeAll();
            addPreferencesFromResource(R.xml.backup_preferences);
            bindPreferenceClicks();
            initSummaries();
            // Asks the presenter again so the rebuilt items receive the last-backup date through
            // setLastBackupDate.
            backupSettingsPresenter.loadBackupInfo();
        }
    }

    @Override
    public void initSummaries() {
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); ++i) {
            Preference pref = getPreferenceScreen().getPreference(i);
            updateSummaries(pref);
        }
    }

    /**
     * Descends only into PreferenceCategory, at any depth. Any other group is passed to
     * updateSummary as a single item.
     */
    public void updateSummaries(Preference pref) {
        if (pref instanceof PreferenceCategory) {
            PreferenceCategory cat = (PreferenceCategory) pref;
            for (int i = 0; i < cat.getPreferenceCount(); ++i) {
                Preference p = cat.getPreference(i);
                updateSummaries(p);
            }
        } else {
            updateSummary(pref);
        }
    }

    @Override
    public void updateSummary(Preference pref) {
        if (pref == null) {
            return;
        }
        CharSequence sumText;

        // The selected entry is shown, so a list item never reaches the key checks below.
        if (pref instanceof ListPreference) {
            ListPreference listPref = (ListPreference) pref;
            sumText = listPref.getEntry();
            pref.setSummary(sumText);
            return;
        } else if (pref.getKey() != null && pref.getKey().equals("preference_backup")) {
            StringPreference.Builder builder = StringPreference.c(BACKUP_DATE_TAG);
            builder.c("MAIN_PREFERENCES");
            builder.b(null);
            String fileDate = builder.a().d();
            // With both values present, the summary becomes backupSummary, a line separator, then
            // " (" + dateLabel + " " + date + ")". If the date is missing, only backupSummary is
            // shown.
            if (fileDate != null && backupSummary != null) {
                sumText = backupSummary.concat(System.getProperty("line.separator")).concat(" (").concat(dateLabel)
                        .concat(" ").concat(fileDate).concat(")");
            } else {
                sumText = backupSummary;
            }
        }
        else if (pref.getKey() != null && pref.getKey().equals("preference_autobackup_account")) {
            // While signed out, the account item keeps its current summary.
            if(!FirebaseAuthManager.isUserSignedIn()) return;
            if (accountError){
                SpannableString errorMessage = new SpannableString(accountErrorMessage);
                errorMessage.setSpan(new ForegroundColorSpan(Color.RED), 0, errorMessage.length(), 0);
                sumText = errorMessage;
            } else{
                sumText = CloudAuthManager.getUserEmail();
            }
        }
        else if (pref.getKey() != null && pref.getKey().equals("preference_backup_images")) {
            StringPreference.Builder builder = StringPreference.c("BACKUP_IMAGES_DATE");
            builder.c("MAIN_PREFERENCES");
            builder.b(null);
            String backupDate = builder.a().d();
            // Same layout as the manual backup summary, but built from the images date key written
            // by completeExportImages.
            if (backupDate != null && imagesSummary != null) {
                sumText = imagesSummary.concat(System.getProperty("line.separator")).concat(" (").concat(dateLabel)
                        .concat(" ").concat(backupDate).concat(")");
            } else {
                sumText = imagesSummary;
            }
        }
        else if (pref.getKey() != null && pref.getKey().equals("preferences_autobackup_time")){
            // Hours below 10 get a leading zero, so a stored 7 shows as "07" and 14 stays "14"
            // before being formatted into autobackup_time.
            int time = AppPrefs.getAutobackupTime().d();
            String stringTime = String.valueOf(time);
            if (time < 10){
                stringTime = TextHelper.concat("0", String.valueOf(time));
            }
            sumText = String.format(ResUtils.getString(R.string.autobackup_time), stringTime);
        }
        else if (pref.getKey() != null && pref.getKey().equals("preferences_autobackup_frequency")){
            // Stored indexes 0, 1 and 2 map to daily, weekly and monthly. Any other index returns
            // without touching the summary.
            int freqIdx = AppPrefs.getAutobackupFrequency().d();
            int freqString;
            switch (freqIdx){
                case 0:
                    freqString = R.string.backup_frequency_daily;
                    break;
                case 1:
                    freqString = R.string.backup_frequency_weekly;
                    break;
                case 2:
                    freqString = R.string.backup_frequency_monthly;
                    break;
                default:
                    return;
            }
            sumText = ResUtils.getString(freqString);
        }
        else {
            return;
        }
        pref.setSummary(sumText);
    }

    @Override
    public void setLastBackupDate(Date date) {
        Preference preference = findPreference(AppPrefs.getAutobackup().b);
        if (preference != null){
            String backupDateText = getString(R.string.backup_never);
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(date.getTime());
                String backupDate = ConvertUtils.formatDateTimeWithSeconds(calendar.getTime());
                if(dateLabel != null){
                    backupDateText = dateLabel + " " + backupDate;
                }
            }
            preference.setSummary(backupDateText);
            // Refreshes the other summaries after this item's own text has been set.
            initSummaries();
        }
    }

    ///автосинхронизация
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Only the auto-backup key triggers extra logic. Turning it on while signed out stores
        // signRequest 0 and launches sign-in, so the purchase check waits for onAuthSuccess. Every
        // other change to that key, including turning it off, goes straight to the check through
        // the Moxy view state.
        if (AppPrefs.getAutobackup().b.equals(key)){
            // если пользователь авторизован то просто активируем/дективируем автобэкап
            if (!FirebaseAuthManager.isUserSignedIn() && AppPrefs.getAutobackup().d()){
                // не авторизован, но входит в галочку делать бэкап данных в облако
                signRequest = 0;
                //заставим авторизоваться
                launchGoogleSignIn();
            } else {
                //проверим доступность для пользователя
                backupSettingsPresenter.getViewState().checkAutoBackupPurchased();
            }
        }

        // findPreference returns null for keys that are not on this screen; updateSummary ignores
        // null.
        updateSummary(findPreference(key));
    }

    @Override
    public void checkAutoBackupPurchased() {
        // Reached through backupSettingsPresenter.getViewState(), so the check always passes
        // through Moxy's view state before reaching the coroutine presenter.
        coroutineBackupSettingsPresenter.checkAutoBackupPurchased();
    }

    @Override
    public void showPurchaseRequiredMessage(){
        //автобэкап не был куплен, не позволяем включить галочку
        AppPrefs.getAutobackup().e(false);
        // Rebuilds the items after the auto-backup value is stored, so the checkbox shows the new
        // stored value. The same resource id is compared against in onBackupCompleteEvent.
        reloadPreferences();
        DialogUtils.showOkDialog(baseActivity,
                getString(2131952515),
                new BackupDialogClickListener(this, 3));
    }

    @Override
    public void onSignInCancelled() {
    }

    @Override
    public void showClearDataProgress(){
        baseActivity.showDialog(2131952399, false);
    }

    @Override
    public void closeClearDataProgress(){
        baseActivity.closeProgressDialog();
    }

    ///end автосинхронизация

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBackupCompleteEvent(BackupCompleteEvent event) {
        // Every event hides the progress panel. A path equal to that resource text opens a confirm
        // dialog. An empty path means success: resultCode 2 reports a restore, and any other code
        // reloads backup info and reports a new backup. A non-empty path with code 1 is prefixed
        // with backup_failed, codes 2 and 3 show it as is, and other codes show nothing.
        event.removeSticky();
        closeBackupProgress();
        String eventMessage = event.path;
        if (!TextUtils.isEmpty(eventMessage)
                && eventMessage.equals(ResUtils.getString(2131952515))){
            DialogUtils.showConfirmDialog(baseActivity, getString(2131952515),
                    false, new DialogClickListener(5), new DialogClickListener(9));

        }else if (TextUtils.isEmpty(eventMessage)) {
            int messageId;
            if (event.resultCode == 2){
                messageId = R.string.restore_completed;
            }else{
                backupSettingsPresenter.loadBackupInfo();
                messageId = R.string.backup_created;
            }
            GuiUtils.showToastResource(messageId, 1);
        } else {
            switch (event.resultCode) {
                case 1:
                    GuiUtils.showToastOrDefault(getString(R.string.backup_failed) + ": " + eventMessage);
                    break;
                case 2:
                case 3:
                    GuiUtils.showToastOrDefault(eventMessage);
                    break;
            }
        }
    }

    @Override
    public void closeBackupProgress() {
        // The progress panel exists only on a SettingsActivity host. Other hosts, or a null panel,
        // are ignored here and in showSettingsView.
        if(baseActivity instanceof SettingsActivity){
            View progressPanel = ((SettingsActivity) baseActivity).progressLayout;
            if(progressPanel != null) progressPanel.setVisibility(View.GONE);
        }
    }

    public void showSettingsView() {
        if(baseActivity instanceof SettingsActivity){
            View progressPanel = ((SettingsActivity) baseActivity).progressLayout;
            if(progressPanel != null){
                progressPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void createManualBackup() {
        // While a backup runs, another tap only shows a toast. Otherwise it starts a manual,
        // non-enqueued backup of type 1 and shows the progress panel.
        if (!BackupManager.backupInProgress){
            BackupParams params = new BackupParams();
            params.type = 1;
            params.manual = true;
            params.enqueue = false;
            backupManager.startBackup(params);
            showSettingsView();
        } else {
            GuiUtils.showToastResource(R.string.backup_in_progress, 1);
        }
    }

    @Override
    public void showManualBackupExceedDialog() {
        closeBackupProgress();
        // The literal 10 is inserted into the manual_backup_limit text.
        String message = String.format(getString(R.string.manual_backup_limit), String.valueOf(10));
        BackupDialogClickListener listener = new BackupDialogClickListener(this, 2);
        // The dialog is skipped while the host activity is finishing.
        if (!baseActivity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity, R.style.AppTheme_AlertDialog);
            builder.setMessage(message);
            builder.setTitle("");
            builder.setCancelable(true);
            builder.setPositiveButton(ResUtils.getString(R.string.button_ok), listener);
            builder.show();
        }
    }

    public void launchGoogleSignIn(){
        // A null intent launches nothing, and signRequest stays as it was.
        Intent signInIntent = authManager.getSignInIntent();
        if (signInIntent != null){
            CommonUtils.launchSafely(signInLauncher, signInIntent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDeleteAccountDataCompleteEvent(DeleteAccountDataCompleteEvent event) {
        // The dialog follows DeleteAccountManager.isDeleting. An empty accountId means success,
        // which shows a toast and rebuilds the screen; any other value is shown as the message.
        event.removeSticky();
        if(DeleteAccountManager.isDeleting){
            showClearDataProgress();
        }else{
            closeProgressDialog();
        }
        String message = event.accountId;
        if (TextUtils.isEmpty(message)){
            GuiUtils.showToastResource(R.string.google_account_connected, 1);
            reloadPreferences();
        } else {
            GuiUtils.showToastOrDefault(message);
        }
    }

    public void confirmClearAccountData(int confirmationCode, int writtenCode) {
        // A wrong entry shows a toast and asks again with the same code. BackupResultCallback
        // carries confirmationCode back into this method, so each wrong entry prompts again.
        if (confirmationCode != writtenCode) {
            GuiUtils.showToastResource(R.string.wrong_confirmation_code, 1);
            DialogUtils.showInputDialog(baseActivity,
                    String.format(getString(R.string.confirm_code_prompt), String.valueOf(confirmationCode)),
                    null, 0, 0, 9999,
                    new BackupResultCallback(this, confirmationCode, 2));
        } else {
            // After enqueueing, isDeleting decides whether the progress dialog is shown or closed.
            if(clearAccountPreference != null){
                DeleteAccountManager.enqueue();
                if(DeleteAccountManager.isDeleting){
                    showClearDataProgress();
                }else{
                    closeProgressDialog();
                }
            }
        }
    }

    @Override
    public void onRecoverStart(){
        showDialog(R.string.restoring_data, false);
    }

    /**
     * Carries out a request that needs a signed-in user at once, as onAuthSuccess does for the
     * pending signRequest after sign-in.
     */
    public void processSignRequest(int request) {
        // The default case covers 2 to 4 and any other value, passing the request unchanged as
        // BACKUP_OPERATION.
        switch (request) {
            case 0:
                backupSettingsPresenter.getViewState().checkAutoBackupPurchased();
                break;
            case 1:
                showSettingsView();
                backupSettingsPresenter.createBackup();
                break;
            default:
                startBackupList(request);
                break;
        }
    }
}
