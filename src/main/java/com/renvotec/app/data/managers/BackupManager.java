/*
 * Runs cloud backup, restore and copy-to-local-folder jobs as WorkManager workers, so they run
 * only while a network connection is available. Static methods build one-time requests whose input
 * data holds an operation code plus its arguments, and each tag cancels any earlier pending
 * request of the same kind. doWork reads that code, checks the restriction manager, runs backup,
 * restore or saveLocal, and then posts a sticky BackupCompleteEvent with the error text, which is
 * null on success. Scheduled backups reschedule themselves after each run, timed from the stored
 * last-backup time. A static flag shared by all instances in the process marks that a job is
 * running.
 */
package com.renvotec.app.data.managers;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.storage.StorageException;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.FirebaseAuthManager;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.BackupRepository;
import com.renvotec.app.events.BackupCompleteEvent;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class BackupManager extends Worker {

    /**
     * Used by clearAutoBackupFiles. The count covers manual and automatic database backups alike,
     * because both names contain "invdb".
     */
    public static final int MAX_AUTO_BACKUP_COUNT = 7;
    public static final int MAX_MANUAL_BACKUP_COUNT = 10;
    /**
     * Operation codes stored in each request's input data under OPERATION_TYPE. doWork switches on
     * them, and a missing value defaults to BACKUP_OPERATION.
     */
    public static final int BACKUP_OPERATION = 0;
    public static final int BACKUP_ONCE_OPERATION = 1;
    public static final int RESTORE_OPERATION = 2;
    public static final int SAVE_LOCAL_OPERATION = 3;
    private static final String BACKUP_TAG = "BACKUP_TAG";
    private static final String BACKUP_ONCE_TAG = "BACKUP_ONCE_TAG";
    private static final String RESTORE_TAG = "RESTORE_TAG";
    private static final String OPERATION_TYPE = "OPERATION_TYPE";
    public static final String MANUAL = "MANUAL";
    private static final String ENQUEUE = "ENQUEUE";
    private static final String RESTORE_NAME = "RESTORE_NAME";
    private static final String RESTORE_PICTURE_NAME = "RESTORE_PICTURE_NAME";
    private static final String SAVE_LOCAL_TAG = "SAVE_LOCAL_TAG";
    private static final String PATH = "PATH";
    private static final String STORAGE_NAME = "STORAGE_NAME";
    private static final String NEW_NAME = "NEW_NAME";
    /**
     * Set for the whole of doWork and read by checkNeedImmediateBackup to skip scheduling while a
     * job is already running in this process.
     */
    private static boolean executing = false;

    @Inject
    BackupRepository backupRepository;
    @Inject
    StockDbHelper dbHelper;
    @Inject
    RestrictionManager restrictionManager;

    /**
     * Fields are filled by the app component during construction, so they are ready before
     * WorkManager calls doWork.
     */
    public BackupManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        StockApp.getInstance().getAppComponent().injectBackupManager(this);
    }


    public static boolean isExecuting() {
        return executing;
    }

    /**
     * Starts a one-off backup when the last backup is older than the configured period. For
     * example, with a period of 1 day and a difference of 2 days it fires, while a difference of
     * exactly 1 day does not. isAuto becomes the enqueue flag of that one-off job.
     */
    public static void checkNeedImmediateBackup(boolean isAuto) {
        if (isExecuting()) {
            return;
        }
        int autobackupFrequency = AppPrefs.getAutobackupPeriodDays();
        writeLogToFile("[check need backup immediately] last backup time = " + ConvertUtils.formatDateTimeWithSeconds(new Date(AppPrefs.getLastBackupTime().getValue())) + " interval = " + AppPrefs.getAutobackupPeriodDays());
        // A stored time of 0 means no backup has ever finished, so nothing is started here.
        if (AppPrefs.getLastBackupTime().getValue() > 0) {
            long daysDiff = CommonUtils.calcDaysDiffMillis(new Date(AppPrefs.getLastBackupTime().getValue()), new Date());
            writeLogToFile("[check need backup immediately] days diff = " + daysDiff);
            // A negative difference means the stored time lies in the future, for example after
            // the device clock was moved back, and it is treated as overdue.
            if (daysDiff > autobackupFrequency || daysDiff < 0) {
                startBackupImmediately(false, isAuto);
            }
        }
    }

    /**
     * Writes to the backup log file only while the matching preference is on, so callers may log
     * freely.
     */
    private static void writeLogToFile(String log) {
        if (AppPrefs.writeBackupLogs().getValue()) {
            FileUtils.appendLog(10, log, FileUtils.getBackupLogPath());
        }
    }

    /**
     * Replaces any pending scheduled backup with one timed from the last backup. It is called
     * after every scheduled run and whenever scheduling needs refreshing.
     */
    public static void enqueueBackup() {
        // Cancelling first keeps at most one scheduled backup pending under this tag, even when
        // auto backup has just been turned off.
        WorkManager.getInstance(StockApp.getInstance()).cancelAllWorkByTag(BACKUP_TAG);
        writeLogToFile("[start enqueue backup] auto backup enabled = " + AppPrefs.getAutobackup().getValue() + " interval = " + AppPrefs.getAutobackupPeriodDays());
        if (AppPrefs.getAutobackup().getValue()) {
            Log.d("auto_backup", "enqueue backup");
            WorkManager.getInstance(StockApp.getInstance()).enqueue(getNextWorkRequest());
            // Passes false so that the one-off backup does not call enqueueBackup again, because
            // scheduling was already done just above.
            checkNeedImmediateBackup(false);
        }
    }

    private static Constraints getConstrains() {
        Constraints.Builder builder = getConstraintBuilder();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setRequiresDeviceIdle(false);
        }

        return getConstraintBuilder().build();
    }

    /**
     * Requires a connected network. Charging and battery level are explicitly not required.
     */
    private static Constraints.Builder getConstraintBuilder() {
        return new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .setRequiresBatteryNotLow(false);
    }

    /**
     * Lower-case prefix that marks manual backup file names, and the same text
     * clearAutoBackupFiles strips when matching picture archives.
     */
    public static String getManualStr() {
        return MANUAL.toLowerCase(Locale.ROOT);
    }

    /**
     * Computes the delay to the next scheduled backup. It takes the calendar day of the last
     * backup, sets the configured hour, then steps forward by the period until the result is not
     * in the past. For example, last backup Monday 10:00, hour 3, period 2 days and now Wednesday
     * 12:00 give Monday 03:00, then Wednesday 03:00, then Friday 03:00, so the delay is 39 hours.
     */
    private static OneTimeWorkRequest getNextWorkRequest() {
        Calendar current = Calendar.getInstance();
        int frequency_hours = 24 * AppPrefs.getAutobackupPeriodDays();
        int hours = AppPrefs.getAutobackupTime().getValue();

        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(AppPrefs.getLastBackupTime().getValue());
        writeLogToFile("[get next request] last backup time: " + ConvertUtils.formatDateTimeWithSeconds(last.getTime()));

        Calendar dueDate = Calendar.getInstance();
        dueDate.setTimeInMillis(last.getTimeInMillis());
        // Only the date of the last backup is kept. The time of day always becomes the configured
        // hour, exactly on the hour.
        dueDate.set(Calendar.HOUR_OF_DAY, hours);
        dueDate.set(Calendar.MINUTE, 0);
        dueDate.set(Calendar.SECOND, 0);
        dueDate.set(Calendar.MILLISECOND, 0);
        writeLogToFile("[get next request] due date: " + ConvertUtils.formatDateTimeWithSeconds(dueDate.getTime()));

        // After this loop the due time is at or after now, so the delay computed below is never
        // negative.
        while (dueDate.getTimeInMillis() < current.getTimeInMillis()) {
            dueDate.add(Calendar.HOUR_OF_DAY, frequency_hours);
        }
        writeLogToFile("[get next request] next due date: " + ConvertUtils.formatDateTimeWithSeconds(dueDate.getTime()));

        Log.d("notify_trainings", "next execution time = " + dueDate);
        long diff = dueDate.getTimeInMillis() - current.getTimeInMillis();
        writeLogToFile("[get next request] next backup time diff: " + diff);

        return getRequest(new Data.Builder().putInt(OPERATION_TYPE, BACKUP_OPERATION).build(), BACKUP_TAG)
                .setInitialDelay(diff, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * All four job kinds share this worker class and these constraints. They differ only in tag
     * and input data.
     */
    private static OneTimeWorkRequest.Builder getRequest(Data data, String tag) {
        return new OneTimeWorkRequest.Builder(BackupManager.class)
                .addTag(tag)
                .setConstraints(getConstrains())
                .setInputData(data);
    }

    /**
     * Queues a single backup. manual adds the "manual" prefix to the uploaded names, and enqueue
     * makes doWork reschedule the periodic backup afterwards.
     */
    public static void startBackupImmediately(boolean manual, boolean enqueue) {
        // Cancelling the pending one-off request means a repeated call replaces it instead of
        // queueing a second backup.
        WorkManager.getInstance(StockApp.getInstance()).cancelAllWorkByTag(BACKUP_ONCE_TAG);

        OneTimeWorkRequest workRequest = getRequest(
                new Data.Builder()
                        .putInt(OPERATION_TYPE, BACKUP_ONCE_OPERATION)
                        .putBoolean(MANUAL, manual)
                        .putBoolean(ENQUEUE, enqueue)
                        .build(),
                BACKUP_ONCE_TAG)
                .build();
        WorkManager.getInstance(StockApp.getInstance()).enqueue(workRequest);
    }

    public static void startRestore(BackupFile backupFile) {
        WorkManager.getInstance(StockApp.getInstance()).cancelAllWorkByTag(RESTORE_TAG);

        // The pictures archive name is taken from backupFile.path, which clearAutoBackupFiles
        // fills with the paired archive name.
        OneTimeWorkRequest workRequest = getRequest(
                new Data.Builder()
                        .putInt(OPERATION_TYPE, RESTORE_OPERATION)
                        .putString(RESTORE_NAME, backupFile.fileName)
                        .putString(RESTORE_PICTURE_NAME, backupFile.path)
                        .build(),
                RESTORE_TAG)
                .build();
        WorkManager.getInstance(StockApp.getInstance()).enqueue(workRequest);
    }

    /**
     * Queues a copy of a cloud backup into a user-chosen folder tree. The URI travels as a string
     * because work input data holds only simple values.
     */
    public static void startSaveLocal(Uri uri, String storageName, String newName) {
        WorkManager.getInstance(StockApp.getInstance()).cancelAllWorkByTag(SAVE_LOCAL_TAG);

        OneTimeWorkRequest workRequest = getRequest(
                new Data.Builder()
                        .putInt(OPERATION_TYPE, SAVE_LOCAL_OPERATION)
                        .putString(PATH, uri.toString())
                        .putString(STORAGE_NAME, storageName)
                        .putString(NEW_NAME, newName)
                        .build(),
                SAVE_LOCAL_TAG)
                .build();
        WorkManager.getInstance(StockApp.getInstance()).enqueue(workRequest);
    }

    /**
     * Every path returns success, so WorkManager never retries a job. Failures reach the UI only
     * through the error text in the sticky event.
     */
    @NonNull
    @Override
    public Result doWork() {
        executing = true;
        int operationType = getInputData().getInt(OPERATION_TYPE, BACKUP_OPERATION);
        boolean manual = getInputData().getBoolean(MANUAL, false);
        boolean enqueue = getInputData().getBoolean(ENQUEUE, false);

        // The restriction check applies to every operation code, not just backups. A blocked job
        // posts the purchase message and does no work.
        if (!restrictionManager.canUseAutobackup()) {
            Log.d("auto_backup", "restrict do backup");
            String error = ResUtils.getString(R.string.message_need_purchase);
            EventBus.getDefault().postSticky(new BackupCompleteEvent(error, operationType));
            executing = false;
            return Result.success();
        }

        String error;
        Log.d("auto_backup", "backup operation type = " + operationType);
        writeLogToFile("[do work] backup operation type = " + operationType);
        try {
            // A scheduled backup always reschedules itself. A one-off backup reschedules only when
            // asked. Restore and save-local never touch the schedule.
            switch (operationType) {
                case BACKUP_OPERATION:
                    error = backup(manual);
                    enqueueBackup();
                    break;
                case BACKUP_ONCE_OPERATION:
                    error = backup(manual);
                    if (enqueue) {
                        enqueueBackup();
                    }
                    break;
                case RESTORE_OPERATION:
                    error = restore(
                            getInputData().getString(RESTORE_NAME),
                            getInputData().getString(RESTORE_PICTURE_NAME));
                    break;
                case SAVE_LOCAL_OPERATION:
                    error = saveLocal(
                            Uri.parse(getInputData().getString(PATH)),
                            getInputData().getString(STORAGE_NAME),
                            getInputData().getString(NEW_NAME));
                    break;
                default:
                    error = null;
            }
        } finally {
            // Cleared in finally so that an exception from any operation cannot leave later
            // immediate-backup checks blocked. After such an exception no event is posted.
            executing = false;
        }

        // Sticky posting lets a screen that subscribes after the job finishes still receive the
        // result.
        EventBus.getDefault().postSticky(new BackupCompleteEvent(error, operationType));

        return Result.success();
    }

    /**
     * Uploads the database and, when any .png images exist, a zip of the images folder. Each
     * failure is logged and overwrites the error, so the last failure is the one returned. The
     * last-backup time is updated even when an upload failed.
     */
    @SuppressWarnings("ConstantConditions")
    private String backup(boolean manual) {
        String error = null;
        String filePath = dbHelper.getFilePath();
        String userInfo = "\n" + FirebaseAuthManager.getCurrentUser().getEmail() + "\n" + CommonUtils.getDeviceInfo();
        Log.d("auto_backup", "[start backup file] " + filePath);
        writeLogToFile("start backup file " + filePath);
        if (TextUtils.isEmpty(filePath)) {
            writeLogToFile("error: database file " + filePath + " not found");
            return "Database file not found!";
        }

        // Old backups are pruned before uploading, so the new backup is never among the files
        // deleted.
        clearAutoBackupFiles();

        // The same random suffix is used for both uploads, so the database and pictures archive of
        // one backup can be paired later. For example, the names are "manualinvdb" plus the UUID
        // and "manualpictures.zip" plus the UUID.
        String postfix = UUID.randomUUID().toString();
        try {
            backupRepository.uploadBackup(filePath, (manual ? getManualStr() : "") + "invdb" + postfix);
        } catch (Exception exception) {
            Log.d("auto_backup", "backup error " + exception.getLocalizedMessage());
            exception.printStackTrace();
            CommonUtils.logNonFatalException("Save database to cloud error " + exception.getLocalizedMessage() + userInfo);
            error = exception.getLocalizedMessage();
            writeLogToFile("save database to cloud error: " + exception.getLocalizedMessage());
        }

        List<String> modifiedFiles = FileUtils.listFilesWithSuffix(FileUtils.getImagesDir(), ".png");
        Log.d("auto_backup", "start backup pictures");
        // With no images, no pictures archive is uploaded, and the database backup stays unpaired.
        if (modifiedFiles.size() > 0) {
            String pictureFile = FileUtils.getStorageDir() + "/pictures.zip";
            boolean compressed = false;
            try {
                compressed = FileUtils.zipDirectoryToUri(FileUtils.getUriForFile(pictureFile));
            } catch (Exception e) {
                e.printStackTrace();
                error = e.getLocalizedMessage();
                writeLogToFile("compress pictures error: " + e.getLocalizedMessage());
            }
            // The archive is uploaded only if zipping reported success. A zip exception leaves
            // compressed false.
            if (compressed) {
                try {
                    backupRepository.uploadBackup(pictureFile, (manual ? getManualStr() : "") + "pictures.zip" + postfix);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.logNonFatalException("Save pictures to cloud error " + e.getLocalizedMessage() + userInfo);
                    error = e.getLocalizedMessage();
                    writeLogToFile("save pictures to cloud error: " + e.getLocalizedMessage());
                }
            }
        }

        AppPrefs.getLastBackupTime().setValue(new Date().getTime());
        writeLogToFile("save database to cloud complete at: " + ConvertUtils.formatDateTimeWithSeconds(new Date(AppPrefs.getLastBackupTime().getValue())));
        Log.d("auto_backup", "backup complete");
        return error;
    }

    /**
     * Lists the cloud backups, pairs each database backup with its pictures archive, deletes
     * database backups beyond the limit, and then deletes archives with no pair. If listing fails
     * it returns without deleting anything.
     */
    private void clearAutoBackupFiles() {
        ArrayList<BackupFile> backupFiles = new ArrayList<>();
        ArrayList<BackupFile> onlyPictures = new ArrayList<>();
        ArrayList<BackupFile> onlyDbs = new ArrayList<>();
        try {
            backupFiles = backupRepository.listBackups();
        } catch (ExecutionException | InterruptedException e) {
            CommonUtils.logNonFatalException("clear auto backup error " + e);
            e.printStackTrace();
            return;
        }
        for (BackupFile fileBackup : backupFiles) {
            // Any name without "invdb" counts as a pictures archive, including names that are
            // neither kind.
            if (fileBackup.fileName.contains("invdb")) {
                onlyDbs.add(fileBackup);
            } else {
                onlyPictures.add(fileBackup);
            }
        }

        // pair each database backup with the pictures archive that has the same postfix
        for (BackupFile dbFileBackup : onlyDbs) {
            for (BackupFile pictureFileBackup : onlyPictures) {
                String manualStr = getManualStr();
                // Only the prefix length matters here. If the name contains "manual", six
                // characters plus the length of "pictures.zip" are cut, leaving the suffix part of
                // the name.
                if (!pictureFileBackup.fileName.contains(manualStr)) {
                    manualStr = "";
                }
                String postfix = pictureFileBackup.fileName.substring((manualStr + "pictures.zip").length());
                // The suffix is compared with backupName, and the inner loop stops at the first
                // archive that matches.
                if (dbFileBackup.backupName.equals(postfix)) {
                    // path now holds the archive's file name. The orphan check below and restore
                    // both rely on this.
                    dbFileBackup.path = pictureFileBackup.fileName;
                    dbFileBackup.lastModified = pictureFileBackup.sizeBytes;
                    break;
                }
            }
        }

        // pictures archives without a matching database backup
        ArrayList<BackupFile> orphanedPictureFile = new ArrayList<>(onlyPictures);
        // Any archive whose name equals some database backup's path is removed from the orphan
        // list. Whatever remains is deleted below.
        for (BackupFile dbFileBackup : onlyDbs) {
            Iterator<BackupFile> iterator = orphanedPictureFile.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().fileName.equals(dbFileBackup.path)) {
                    iterator.remove();
                }
            }
        }

        if (onlyDbs.size() > MAX_AUTO_BACKUP_COUNT) {
            // Deletion starts at index MAX_AUTO_BACKUP_COUNT - 1, in listing order. With 9
            // database backups, indices 6, 7 and 8 are deleted and 6 are left. The upload that
            // follows brings the total to 7.
            for (int i = MAX_AUTO_BACKUP_COUNT - 1; i < onlyDbs.size(); i++) {
                BackupFile backupFile = onlyDbs.get(i);
                Log.d("delete_backup", "delete db = " + backupFile.fileName + " pic = " + backupFile.path);
                try {
                    // Failures are only printed, so one failed delete does not stop the others.
                    backupRepository.deleteBackup(backupFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        for (BackupFile orphanedPicture : orphanedPictureFile) {
            try {
                backupRepository.deleteBackup(orphanedPicture);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Downloads the database to a temporary file, rejects it if it is corrupted or would need a
     * downgrade, and then copies it over the live file. After that it downloads the pictures
     * archive and unzips it into the images folder.
     */
    @SuppressWarnings("ConstantConditions")
    private String restore(String dbFileName, String zipFileName) {
        String error = null;

        String filePath = dbHelper.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return "Database file not found!";
        }

        // Downloading to a side file keeps the live database untouched until the download has
        // passed both checks.
        String tempFilePath = dbHelper.getFilePath() + ".temp";
        String userInfo = "\n" + FirebaseAuthManager.getCurrentUser().getEmail() + "\n" + CommonUtils.getDeviceInfo();
        Log.d("restore_backup", "restore db file = " + dbFileName + " picture file = " + zipFileName);
        try {
            backupRepository.downloadFile(FileUtils.getUriForFile(tempFilePath), dbFileName);
            if (FileUtils.isDatabaseCorrupted(tempFilePath)) {
                return ResUtils.getString(R.string.message_database_corrupted);
            }
            if (FileUtils.needDbDowngrade(tempFilePath)) {
                return ResUtils.getString(R.string.message_cant_downgrade);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // A missing cloud object, reported as the cause, is mapped to the backup-not-found
            // message. Any other failure returns its own message, and the live database is left
            // unchanged.
            if (exception.getCause() instanceof StorageException && ((StorageException) exception.getCause()).getErrorCode() == StorageException.ERROR_OBJECT_NOT_FOUND) {
                return ResUtils.getString(R.string.message_backup_not_found);
            }
            return exception.getLocalizedMessage();
        }

        // The database is closed before its file is overwritten, and reconnect runs in finally so
        // the helper is reopened whether or not the copy succeeded.
        dbHelper.close();
        try {
            FileUtils.copyFile(tempFilePath, filePath);
        } catch (Exception e) {
            e.printStackTrace();
            if (e.getCause() instanceof StorageException && ((StorageException) e.getCause()).getErrorCode() == StorageException.ERROR_OBJECT_NOT_FOUND) {
                return ResUtils.getString(R.string.message_backup_not_found);
            }
            CommonUtils.logNonFatalException("Load database from cloud error " + e.getLocalizedMessage() + userInfo);
            error = e.getLocalizedMessage();
        } finally {
            dbHelper.reconnect();
        }

        try {
            String pictureFile = FileUtils.getStorageDir() + "/pictures.zip";
            backupRepository.downloadFile(FileUtils.getUriForFile(pictureFile), zipFileName);
            FileUtils.unzipToDirectory(FileUtils.getUriForFile(pictureFile), FileUtils.getImagesDir(), null);
        } catch (Exception e) {
            e.printStackTrace();
            // A missing pictures archive is not a failure. The result of the database step is
            // returned unchanged, because a backup may have no pictures.
            if (e.getCause() instanceof StorageException && ((StorageException) e.getCause()).getErrorCode() == StorageException.ERROR_OBJECT_NOT_FOUND) {
                return error;
            }
            CommonUtils.logNonFatalException("Load pictures from cloud error " + e.getLocalizedMessage() + userInfo);
            error = e.getLocalizedMessage();
        }

        return error;
    }

    /**
     * Copies a cloud database backup and its pictures archive into the chosen folder as newName +
     * ".bp" and newName + "pictures.zip". It returns the first hard failure, or the last logged
     * error, or null.
     */
    @SuppressWarnings("ConstantConditions")
    private String saveLocal(Uri uri, String storageName, String newName) {
        String error = null;
        String userInfo = "\n" + FirebaseAuthManager.getCurrentUser().getEmail() + "\n" + CommonUtils.getDeviceInfo();

        // A null result means no usable folder tree was given, and nothing is downloaded.
        DocumentFile df = DocumentFile.fromTreeUri(StockApp.getInstance(), uri);
        if (df == null) {
            return ResUtils.getString(R.string.message_directory_must_be_selected);
        }

        try {
            // The method returns early if the file cannot be created. It also returns early with
            // not-found if the database object is missing, and then no pictures are copied.
            DocumentFile localFile = com.valrarex.filedialog.utils.FileUtils.getDocumentFile(df, newName + ".bp");
            if (localFile == null) {
                return ResUtils.getString(R.string.message_backup_failed) + " error create local file";
            }

            Uri localUri = localFile.getUri();
            backupRepository.downloadFile(localUri, storageName);
        } catch (Exception e) {
            e.printStackTrace();
            if (e.getCause() instanceof StorageException && ((StorageException) e.getCause()).getErrorCode() == StorageException.ERROR_OBJECT_NOT_FOUND) {
                return ResUtils.getString(R.string.message_backup_not_found);
            }
            CommonUtils.logNonFatalException("Load database from cloud error " + e.getLocalizedMessage() + userInfo);
            error = e.getLocalizedMessage();
        }

        try {
            DocumentFile localFile = com.valrarex.filedialog.utils.FileUtils.getDocumentFile(df, newName + "pictures.zip");
            if (localFile == null) {
                return ResUtils.getString(R.string.message_backup_failed) + " error create local file";
            }

            Uri localUri = localFile.getUri();
            // Derives the archive name from the database name using the naming scheme in backup.
            // For example, "manualinvdb" plus a UUID becomes "manualpictures.zip" plus the same
            // UUID.
            String fileName = storageName.replace("invdb", "pictures.zip");
            backupRepository.downloadFile(localUri, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            // As in restore, a missing pictures archive leaves the result of the database step as
            // the answer.
            if (e.getCause() instanceof StorageException && ((StorageException) e.getCause()).getErrorCode() == StorageException.ERROR_OBJECT_NOT_FOUND) {
                return error;
            }
            CommonUtils.logNonFatalException("Load pictures from cloud error " + e.getLocalizedMessage() + userInfo);
            error = e.getLocalizedMessage();
        }

        return error;
    }
}
