/*
 * Runs the backup settings actions, picking a branch by an integer code fixed when the instance is
 * built. One class serves as preference click handler, save and open dialog listener, sign-in
 * result callback and two RxJava consumers, and each entry point reads actionType to choose its
 * branch. Preference clicks open save dialogs whose listeners are new instances with code 3 or 14,
 * show notice dialogs backed by BackupDialogClickListener, start sign-in, or start background
 * jobs. The archive export and unpack jobs take the presenter's loading flag first, so a second
 * request is dropped while one runs. These jobs run on the io scheduler, report on the main thread
 * and are registered for disposal with the presenter.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.FirebaseAuthManager;
import com.renvotec.app.data.database.DbRecoverHelper;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.exceptions.DowngradeException;
import com.renvotec.app.data.providers.DatabaseProvider;
import com.renvotec.app.mvp.presenters.BackupSettingsAction;
import com.renvotec.app.mvp.presenters.BackupSettingsCallback;
import com.renvotec.app.mvp.presenters.BackupSettingsPresenter;
import com.renvotec.app.mvp.presenters.ImagesExportCallback;
import com.renvotec.app.mvp.presenters.PresenterResultHandler;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.activities.editors.MultiActionCallback;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.NetworkCheckSubscribe;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.filedialog.FileDialogListener;
import com.valrarex.filedialog.FileNameDialogListener;
import com.valrarex.filedialog.SafDialog;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.Random;
import com.renvotec.app.utils.outlines.SignOutOnSubscribe;
import app.callbacks.StartupTask;
import app.listeners.FileSingleSource;
import com.renvotec.app.utils.outlines.UnzipSource;

/**
 * Each entry point relies on the instance having been built with a code meant for it, and a code
 * that a method does not list falls into that method's default branch. For example, an instance
 * built with code 6 reaches the default branch of d, which restores the database, and one built
 * with code 14 reaches the default branch of c, which exports it.
 */
public final class BackupActionListener implements Preference.OnPreferenceClickListener, Consumer, FileNameDialogListener, FileDialogListener, ActivityResultCallback, io.reactivex.functions.BiConsumer {
    /**
     * Branch selector read by every entry point; the same number means different things in
     * different methods, so 5 unpacks images in d but is not a case of c.
     */
    public final int actionType;
    public final BackupSettingsFragment fragment;

    public BackupActionListener(BackupSettingsFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    /**
     * Receives a Boolean sign-in state. False sets accountError and refreshes the account
     * preference summary so the error shows, while true only clears the flag and triggers no
     * refresh.
     */
    @Override
    public void accept(Object o) {
        Boolean isSignedIn = (Boolean) o;

        BackupSettingsFragment f = fragment;
        boolean success = isSignedIn;
        f.accountError = !success;
        if (f.accountError) {
            f.updateSummary(f.findPreference("preference_autobackup_account"));
        }
    }

    /**
     * Called with the destination chosen in a save dialog. Code 3 builds an archive from the
     * images directory and writes it to fileUri, and any other code exports the database file
     * there.
     */
    @Override
    public void c(Uri fileUri, String fileName) {
        switch (actionType) {
            case 3:
                BackupSettingsPresenter presenter = fragment.backupSettingsPresenter;
                // The presenter's loading flag works as a single-job lock: while another job holds
                // it this request is dropped with no message, and it is set before the progress
                // dialog appears.
                if (presenter.loading) {
                    return;
                }
                presenter.loading = true;
                presenter.getViewState().showProgressDialog(R.string.backup_creating);
                // The images directory path is read on the calling thread, and the chain below
                // hands the result together with fileUri to the handler.
                String storageDirPath = FileUtils.getImagesDir();
                FileSingleSource fileSingleSource = new FileSingleSource(storageDirPath);

                // SingleCreate defers the FileSingleSource work until subscription, and
                // subscribeOn then places that work on the io scheduler.
                SingleCreate singleSource = new SingleCreate<>(fileSingleSource);
                Scheduler scheduler = Schedulers.io();
                // Both the subscription and the hand-off to the flat map use the io scheduler, so
                // the file work and the handler both stay off the main thread.
                Single subscribedSingle = singleSource.subscribeOn(scheduler).observeOn(scheduler);

                PresenterResultHandler handler = new PresenterResultHandler(fileUri, 0);
                SingleFlatMap flatMapSingle = new SingleFlatMap<>(subscribedSingle, handler);

                Scheduler scheduler2 = AndroidSchedulers.mainThread();
                // Results move to the main thread only here, right before the UI callbacks. The
                // do-on-dispose action runs if the observer is disposed before the chain ends.
                Single observable = flatMapSingle.observeOn(scheduler2);
                BackupSettingsAction dispose = new BackupSettingsAction(presenter, 1);
                SingleDoOnDispose uriSingleDoOnDispose = new SingleDoOnDispose<>(observable, dispose);
                ImagesExportCallback onSuccess = new ImagesExportCallback(presenter, fileUri);
                BackupSettingsCallback onError = new BackupSettingsCallback(presenter, 2);

                ConsumerSingleObserver singleObserver = new ConsumerSingleObserver<>(onSuccess, onError);
                uriSingleDoOnDispose.subscribe(singleObserver);

                // Adding the observer to the presenter lets the presenter cancel the export, and
                // cancelling also fires the dispose action wrapped above.
                presenter.addDisposable(singleObserver);
                break;

            default:
                BackupSettingsFragment backupSettingsFragment = fragment;
                Uri sourceUri = fileUri;
                // Exports the database file named by getDbName to the chosen Uri. A null result
                // ends the branch with no toast and no change to the backup date.
                Uri targetFileUri = FileUtils.exportDatabaseToUri(sourceUri, StockDbHelper.getDbName());
                if (targetFileUri != null) {
                    long fileSize = FileUtils.getFileSize(targetFileUri);
                    // A size of zero or less counts as an empty file, so the user gets a toast and
                    // the backup date stays as it was.
                    if (fileSize <= 0) {
                        GuiUtils.showToastResource(R.string.file_is_empty, 1);
                        return;
                    } else {
                        // Otherwise the current date and time, with seconds, goes to a
                        // StringPreference built for the BACKUP_DATE key, and initSummaries then
                        // rebuilds the summaries so the new date shows.
                        String dateString = ConvertUtils.formatDateTimeWithSeconds(new Date());
                        StringPreference.Builder builder = StringPreference.c("BACKUP_DATE");
                        builder.c("MAIN_PREFERENCES");
                        builder.b(null);

                        builder.a().e(dateString);
                        backupSettingsFragment.initSummaries();
                    }
                }
                break;
        }
    }

    /**
     * Called with the file picked in an open dialog. Code 5 unpacks it into the images directory
     * in the background, and any other code replaces the live database with it.
     */
    @Override
    public void d(Uri fileUri) {
        BackupSettingsFragment backupSettingsFragment;

        switch (actionType) {
            case 5:
                backupSettingsFragment = fragment;
                BackupSettingsPresenter presenter = backupSettingsFragment.backupSettingsPresenter;
                // Uses the same single-job lock as the archive export in c.
                if (presenter.loading) {
                    return;
                }
                presenter.loading = true;
                presenter.getViewState().showProgressDialog(R.string.restoring_data);
                String storageDirPath = FileUtils.getImagesDir();
                UnzipSource backupSource = new UnzipSource(fileUri, storageDirPath);

                SingleCreate singleSource = new SingleCreate<>(backupSource);
                Scheduler scheduler = Schedulers.io();
                // Unpacking runs on the io scheduler and its result reaches the presenter
                // callbacks on the main thread, with a dispose action wrapped around the chain.
                Single observable = singleSource.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
                BackupSettingsAction action = new BackupSettingsAction(presenter, 3);
                SingleDoOnDispose dispose = new SingleDoOnDispose<>(observable, action);
                BackupSettingsCallback onSuccess = new BackupSettingsCallback(presenter, 6);
                BackupSettingsCallback onError = new BackupSettingsCallback(presenter, 7);

                ConsumerSingleObserver singleObserver = new ConsumerSingleObserver<>(onSuccess, onError);
                dispose.subscribe(singleObserver);

                presenter.addDisposable(singleObserver);
                break;

            default:
                backupSettingsFragment = fragment;

                BackupSettingsPresenter presenter2 = backupSettingsFragment.backupSettingsPresenter;
                File file;
                // The restore works against a temporary database name, so the live database stays
                // untouched until the copied file has passed the recovery and version checks.
                String targetName = StockDbHelper.getTempDbName();
                String dirPath = FileUtils.storageDirPath;
                // The picked file is first copied through the content resolver to the temporary
                // database path. Any failure shows its message and aborts before the live database
                // is closed.
                try {
                    String tempDbPath = FileUtils.getDatabaseFilePath(targetName);
                    file = new File(tempDbPath);

                    ContentResolver resolver = StockApp.getInstance().getContentResolver();
                    InputStream inputStream = resolver.openInputStream(fileUri);
                    FileUtils.copyStreamToFile(inputStream, file);
                } catch (Exception e) {
                    e.printStackTrace();
                    GuiUtils.showToast(e.getLocalizedMessage(), false);
                    return;
                }

                // A true result from recoverDbIfNeeded stops the restore after a toast, leaving
                // the live database as it was.
                boolean corrupted = DbRecoverHelper.recoverDbIfNeeded(targetName);
                if (corrupted) {
                    GuiUtils.showToast(ResUtils.getString(R.string.db_damaged_recovered), false);
                    return;
                }

                boolean downgradeError = false;
                try {
                    // Opening the temporary file through a helper acts as the version check. A
                    // DowngradeException leads to the db_newer_version toast and an abort, and a
                    // file that opens is closed right away.
                    StockDbHelper newDb = DatabaseProvider.createCloudDbHelper(StockApp.getInstance(), targetName);
                    newDb.close();
                } catch (DowngradeException e) {
                    e.printStackTrace();
                    downgradeError = true;
                }

                if (downgradeError) {
                    GuiUtils.showToastResource(R.string.db_newer_version, 1);
                    return;
                }

                // The live helper is closed only after every check has passed. The finally block
                // below reconnects it on every path out of the try, including the return inside
                // the inner catch.
                presenter2.dbHelper.close();

                try {
                    String targetDbName = StockDbHelper.getDbName();
                    try {
                        String tempPath = FileUtils.getDatabaseFilePath(targetName);
                        String pathToDbFile = FileUtils.getDatabaseFilePath(targetDbName);
                        // Overwrites the live database file with the temporary copy. A copy
                        // failure shows its message and returns, and the finally block still
                        // reconnects the helper.
                        FileUtils.copyFile(tempPath, pathToDbFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                        GuiUtils.showToast(e.getLocalizedMessage(), false);
                        return;
                    }
                    GuiUtils.showToastResource(R.string.restore_completed, 1);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    GuiUtils.showToastResource(R.string.restore_failed, 1);
                } finally {
                    presenter2.dbHelper.reconnect();
                }
                break;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        BackupSettingsFragment backupSettingsFragment;

        // Each case handles one preference. The method always returns true, which tells the
        // preference framework the click was handled.
        switch (actionType) {
            case 10:
                BackupSettingsFragment fileFragment = fragment;
                BaseActivity fileActivity = fileFragment.baseActivity;
                // Opens a save dialog that proposes a compact timestamp plus .zip as the file
                // name. The new listener with code 3 then builds the images archive in its c
                // method.
                SafDialog.Builder safBuilder = SafDialog.a(fileActivity, fileActivity.storageHelper);

                safBuilder.this$0.d = 1;
                String fileName = FileUtils.getCompactTimestamp() + ".zip";
                safBuilder.this$0.g = fileName;
                safBuilder.a("application/zip");
                BackupActionListener listener = new BackupActionListener(fileFragment, 3);
                safBuilder.this$0.c = listener;
                backupSettingsFragment = fileFragment;
                safBuilder.this$0.show();
                break;

            case 4:
                backupSettingsFragment = fragment;

                backupSettingsFragment.recoverPresenter.recover();
                break;

            // Clears signRequest. Only when the auth manager supplies a sign-in intent does it run
            // the SignOutOnSubscribe completable through rxManager, and LaunchIntentAction
            // launches the intent once that completes.
            case 0:
                backupSettingsFragment = fragment;

                backupSettingsFragment.signRequest = 0;
                Intent intent = backupSettingsFragment.authManager.getSignInIntent();

                if (intent != null) {
                    SignOutOnSubscribe action = new SignOutOnSubscribe();

                    CompletableCreate completableSubscribeOn = new CompletableCreate(action);

                    LaunchIntentAction onComplete = new LaunchIntentAction(backupSettingsFragment, intent);
                    StartupTask onError = new StartupTask(1);
                    MultiActionCallback dispose = new MultiActionCallback(20);

                    // The rxManager call is given StartupTask and MultiActionCallback as the error
                    // and dispose handlers.
                    backupSettingsFragment.rxManager.subscribeCompletableWithHandlers(completableSubscribeOn, onComplete, onError, dispose);
                }
                break;

            case 7:
                backupSettingsFragment = fragment;

                // A signed-out user has signRequest set before sign-in starts, and a signed-in
                // user goes straight to processSignRequest with the same number. That number is 3
                // here, 2 for code 1 and 1 for code 8.
                if (!FirebaseAuthManager.isUserSignedIn()) {
                    backupSettingsFragment.signRequest = 3;
                    backupSettingsFragment.launchGoogleSignIn();
                } else {
                    backupSettingsFragment.processSignRequest(3);
                }
                break;

            case 16:
                backupSettingsFragment = fragment;
                BaseActivity activity = backupSettingsFragment.baseActivity;
                // Works like code 10 but proposes a .bp name. Its listener code 14 falls into the
                // default branch of c, which exports the database file.
                SafDialog.Builder fileBuilder = SafDialog.a(activity, activity.storageHelper);

                fileBuilder.this$0.d = 1;
                String fileName2 = FileUtils.getCompactTimestamp() + ".bp";
                fileBuilder.this$0.g = fileName2;
                fileBuilder.a("application/octet-stream");
                BackupActionListener fileListener = new BackupActionListener(backupSettingsFragment, 14);
                fileBuilder.this$0.c = fileListener;
                fileBuilder.this$0.show();
                break;

            case 1:
                backupSettingsFragment = fragment;
                if (!FirebaseAuthManager.isUserSignedIn()) {
                    backupSettingsFragment.signRequest = 2;
                    backupSettingsFragment.launchGoogleSignIn();
                } else {
                    backupSettingsFragment.processSignRequest(2);
                }
                break;

            case 11:
                BackupSettingsFragment backupSettingsFragment1 = fragment;
                BaseActivity baseActivity = backupSettingsFragment1.baseActivity;
                String message = backupSettingsFragment1.frequencySummary;
                String message2 = backupSettingsFragment1.recoverSummary;
                // Each notice dialog gets two summary strings from the fragment and a
                // BackupDialogClickListener whose code picks the confirmed action. Code 5 here
                // leads to a database restore picker, 4 under code 13 to an images archive picker,
                // 0 in the default case to clearing documents, and 1 under code 17 to clearing all
                // data.
                BackupDialogClickListener dialogClickListener = new BackupDialogClickListener(backupSettingsFragment1, 5);
                DialogUtils.showNoticeDialog(baseActivity, message, message2, dialogClickListener);
                break;

            case 13:
                BackupSettingsFragment backupSettingsFragment2 = fragment;
                BaseActivity baseActivity3 = backupSettingsFragment2.baseActivity;
                String message4 = backupSettingsFragment2.accountSummary;
                String message5 = backupSettingsFragment2.restoreImagesSummary;
                BackupDialogClickListener dialogClickListener3 = new BackupDialogClickListener(backupSettingsFragment2, 4);
                DialogUtils.showNoticeDialog(baseActivity3, message4, message5, dialogClickListener3);
                break;

            case 8:
                backupSettingsFragment = fragment;

                if (!FirebaseAuthManager.isUserSignedIn()) {
                    backupSettingsFragment.signRequest = 1;
                    backupSettingsFragment.launchGoogleSignIn();
                    break;
                } else {

                    // A signed-in user gets the settings view and a backup created at once, and
                    // this path takes no loading flag here.
                    backupSettingsFragment.showSettingsView();
                    BackupSettingsPresenter clearProfilePresenter = backupSettingsFragment.backupSettingsPresenter;
                    clearProfilePresenter.createBackup();
                    break;
                }

            case 12:
                backupSettingsFragment = fragment;

                // four-digit code the user has to type back to confirm
                int code = (new Random()).nextInt(9000) + 1000;

                // A network check runs in the background first. The code is passed as
                // confirmationCode so the later prompt can show it and compare the typed answer
                // with it.
                NetworkCheckSubscribe singleCreate = new NetworkCheckSubscribe(true);

                // nextInt(9000) returns 0 to 8999, so adding 1000 always gives a four-digit code
                // from 1000 to 9999. The network check is subscribed on io and its Boolean arrives
                // on the main thread.
                Single single = new SingleCreate<>(singleCreate);

                Single singleObserver = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());


                // BackupResultCallback receives the network result together with the code, and a
                // true value opens the input prompt.
                BackupResultCallback onSuccess = new BackupResultCallback(backupSettingsFragment, code, 0);

                MultiActionCallback onError = new MultiActionCallback(19);

                ConsumerSingleObserver<Boolean> consumerSingleObserver = new ConsumerSingleObserver<>(onSuccess, onError);
                singleObserver.subscribe(consumerSingleObserver);

                // Disposal is tracked by the fragment's rxManager, and this path takes no
                // presenter loading flag, so repeated clicks can start several checks.
                backupSettingsFragment.rxManager.addDisposable(consumerSingleObserver);
                break;

            default:
                backupSettingsFragment = fragment;
                BaseActivity baseActivity2 = backupSettingsFragment.baseActivity;
                String message3 = backupSettingsFragment.clearAccountSummary;
                String message8 = backupSettingsFragment.clearDocSummary;
                BackupDialogClickListener dialogClickListener2 = new BackupDialogClickListener(backupSettingsFragment, 0);
                DialogUtils.showNoticeDialog(baseActivity2, message3, message8, dialogClickListener2);
                break;

            case 17:
                BackupSettingsFragment backupSettingsFragment3 = fragment;
                BaseActivity baseActivity4 = backupSettingsFragment3.baseActivity;
                String message6 = backupSettingsFragment3.restoreSummary;
                String message7 = backupSettingsFragment3.clearDataSummary;
                BackupDialogClickListener dialogClickListener4 = new BackupDialogClickListener(backupSettingsFragment3, 1);
                DialogUtils.showNoticeDialog(baseActivity4, message6, message7, dialogClickListener4);
                break;
        }

        return true;
    }

    @Override
    public void onActivityResult(Object o) {
        // The result Intent goes to the auth manager whatever the result code is, and a result
        // that carries no data is ignored.
        ActivityResult result = (ActivityResult) o;
        BackupSettingsFragment f = fragment;
        Intent data = result.getData();

        if (data != null) {
            f.authManager.handleSignInResult(data);
        }
    }

    /**
     * Shows the error message when there is one, then always looks the user up again, so the
     * account summary follows the saved user record after success and failure alike.
     */
    @Override
    public void accept(Object o, Object o2) {
        Boolean success = (Boolean) o;
        Throwable error = (Throwable) o2;

        BackupSettingsFragment f = fragment;
        if (error != null) {
            String message = error.getLocalizedMessage();

            GuiUtils.showToast(message, false);
        }

        f.loadUserByEmail();
    }
}
