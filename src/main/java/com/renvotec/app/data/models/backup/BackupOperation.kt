/*
 * Runs the cloud backup as a WorkManager job. The companion schedules a one-off request, and
 * doWork checks the restriction state, then uploads the database file and a zip of the PNG images
 * under names that share one random UUID. Before the upload, database backups past the first seven
 * listed are deleted, along with any non-database files that no database backup links to. A
 * companion-level flag keeps runs from overlapping, and a partial wake lock covers automatic runs.
 * The outcome is posted as a BackupCompleteEvent rather than returned through the worker's result.
 */
package com.renvotec.app.data.models.backup

import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.text.TextUtils
import android.util.Log
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.renvotec.app.R
import com.renvotec.app.StockApp
import com.renvotec.app.data.auth.CloudAuthManager
import com.renvotec.app.data.database.StockDbHelper
import com.renvotec.app.data.managers.GetRestrictionStateUseCase
import com.renvotec.app.data.managers.LogManager
import com.renvotec.app.data.managers.RestrictionState
import com.renvotec.app.data.managers.RestrictionType
import com.renvotec.app.data.models.BackupFile
import com.renvotec.app.data.models.exception.BackupStorageEmptyEmailException
import com.renvotec.app.data.models.exception.ClearAutoBackupException
import com.renvotec.app.data.models.exception.SaveDatabaseToCloudException
import com.renvotec.app.data.models.exception.SaveImageToCloudException
import com.renvotec.app.data.prefs.AppPrefs
import com.renvotec.app.data.repos.BackupRepository
import com.renvotec.app.events.BackupCompleteEvent
import com.renvotec.app.utils.ConvertUtils
import com.renvotec.app.utils.FileUtils
import com.renvotec.app.utils.NetUtils
import com.renvotec.app.utils.ResUtils
import com.renvotec.app.utils.helpers.createCustomKeys
import org.greenrobot.eventbus.EventBus
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutionException
import javax.inject.Inject

/**
 * Dependencies are injected from the app component in init, so StockApp.instance must already be
 * set when WorkManager constructs this worker.
 */
class BackupOperation(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    /**
     * These fields are filled by injectBackupOperation in init, before doWork can reach them
     * through makeBackup and hasBackupPossibility.
     */
    @Inject
    lateinit var dbHelper: StockDbHelper

    @Inject
    lateinit var backupRepository: BackupRepository

    @Inject
    lateinit var getRestrictionStateUseCase: GetRestrictionStateUseCase

    /**
     * The lock is created once per worker instance. Only automatic runs acquire it, and the
     * finally block in makeBackup releases it.
     */
    private val wakeLock: PowerManager.WakeLock

    init {
        StockApp.instance!!.appComponent.injectBackupOperation(this)
        val powerManager = StockApp.instance!!.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "stock:BACKUP_SCHEDULER"
        )
    }

    override suspend fun doWork(): Result {
        LogManager.saveLog("[do work] start make backup")
        // The default is false, so work enqueued without input data behaves as an automatic
        // backup; scheduleBackup always sets this key.
        val manual = inputData.getBoolean("MANUAL", false)

        val backupError: String?
        if (!hasBackupPossibility()) {
            Log.d("auto_backup", "restrict do backup")
            backupError = ResUtils.getString(R.string.restricted_option)
            LogManager.saveLog("[do work] restrict do backup")

            EventBus.getDefault().post(BackupCompleteEvent(backupError, 1))
            backupInProgress = false
        } else {
            // makeBackup returns null when no step failed. An exception escaping it becomes an
            // empty string, so subscribers get a non-null message.
            backupError = try {
                makeBackup(manual)
            } catch (e: Exception) {
                e.printStackTrace()
                LogManager.saveLog("[do work] make backup failed: ${e.localizedMessage}")
                ""
            }

            EventBus.getDefault().post(BackupCompleteEvent(backupError, 1))
        }

        // WorkManager is always told the work succeeded, so it does not retry failed backups;
        // errors travel only through the posted event.
        return Result.success()
    }

    private fun makeBackup(manual: Boolean): String? {
        // Each failing step below overwrites this, so the returned message comes from the last
        // failure.
        var backupError: String? = null
        // Shared flag stops overlapping runs; a second run returns an error message.
        synchronized(Companion) {
            // This return comes before the try block, so the finally that clears the flag does not
            // run and the active run keeps ownership of it.
            if (backupInProgress) return "Backup already in progress"
            backupInProgress = true
        }
        // Manual runs skip the wake lock entirely.
        if (!manual) {
            try {
                val wakeLock = wakeLock
                if (!wakeLock.isHeld) {
                    LogManager.saveLog("[wake lock] acquire")
                    // The timeout bounds the lock even if the release in finally is never reached.
                    wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogManager.saveLog("[wake lock] acquire failed: ${e.localizedMessage}")
            }
        }
        try {
            val filePath = dbHelper.filePath

            Log.d("auto_backup", "[start backup file] $filePath")
            val isOnline = NetUtils.isOnline()
            LogManager.saveLog("[backup] start backup file $filePath for user: ${CloudAuthManager.getUserEmail()} is online: $isOnline")
            // One UUID per run ties the database upload and the pictures upload together;
            // clearAutoBackupFiles later matches them by this part of the name.
            val uuid = UUID.randomUUID().toString()
            var isCompleted = false
            // Returning here still runs the finally block, so the flag is cleared and the wake
            // lock released.
            if (TextUtils.isEmpty(filePath)) {
                LogManager.saveLog("[backup] error: database file $filePath not found")
                return "Database file not found!"
            }
            try {
                // The listing happens before the new upload, so the file uploaded in this run is
                // never among those it can delete.
                clearAutoBackupFiles()
                LogManager.saveLog("[backup] start upload db file")
                // This gives names like manualinvdb<uuid> for manual runs and invdb<uuid>
                // otherwise; the invdb part is how clearAutoBackupFiles recognises database files.
                val manualPrefix = if (manual) "MANUAL".lowercase(Locale.getDefault()) else ""
                backupRepository.uploadBackup(filePath, "${manualPrefix}invdb$uuid")
                isCompleted = true
            } catch (t: BackupStorageEmptyEmailException) {
                t.printStackTrace()
                Firebase.crashlytics.setCustomKeys(createCustomKeys())
                Firebase.crashlytics.recordException(t)
                backupError = t.localizedMessage
            } catch (t: Exception) {
                Log.d("auto_backup", "backup error " + t.localizedMessage)
                val exc = SaveDatabaseToCloudException(t)
                exc.printStackTrace()
                Firebase.crashlytics.setCustomKeys(createCustomKeys())
                Firebase.crashlytics.recordException(exc)
                LogManager.saveLog("[backup] save database to cloud error: ${t.localizedMessage}")
                backupError = t.localizedMessage
            }
            val imageDir = FileUtils.getImagesDir()
            val pictures = FileUtils.listFilesWithSuffix(imageDir, ".png")
            Log.d("auto_backup", "start backup pictures")
            LogManager.saveLog("[backup] start backup pictures :${pictures.size}")
            // With no PNG files the pictures phase is skipped, and isCompleted depends only on the
            // database upload.
            if (pictures.isNotEmpty()) {
                val filePathToCompress =
                    "${FileUtils.getStorageDir()}/pictures.zip"

                // A thrown exception is handled like a false result: isCompleted becomes false and
                // its message becomes the error.
                val isSuccess = try {
                    FileUtils.zipDirectoryToUri(FileUtils.getUriForFile(filePathToCompress))
                } catch (e: Exception) {
                    e.printStackTrace()
                    backupError = e.localizedMessage
                    LogManager.saveLog("[backup] compress pictures error: ${e.localizedMessage}")
                    isCompleted = false
                    false
                }
                LogManager.saveLog("[backup] backup pictures compressed: $isSuccess")
                if (!isSuccess) isCompleted = false

                if (isSuccess) {
                    try {
                        LogManager.saveLog("[backup] start upload pictures file")
                        val manualPrefix = if (manual) "MANUAL".lowercase(Locale.getDefault()) else ""
                        // The name is the prefix, then pictures.zip, then the UUID.
                        // clearAutoBackupFiles parses this layout when it links archives to
                        // database files.
                        backupRepository.uploadBackup(
                            filePathToCompress,
                            "${manualPrefix}pictures.zip$uuid"
                        )
                    } catch (t: BackupStorageEmptyEmailException) {
                        t.printStackTrace()
                        Firebase.crashlytics.setCustomKeys(createCustomKeys())
                        Firebase.crashlytics.recordException(t)
                        isCompleted = false
                        backupError = t.localizedMessage
                    } catch (t: Exception) {
                        t.printStackTrace()
                        val exc = SaveImageToCloudException(t)
                        exc.printStackTrace()
                        Firebase.crashlytics.setCustomKeys(createCustomKeys())
                        Firebase.crashlytics.recordException(exc)
                        isCompleted = false
                        LogManager.saveLog("[backup] save pictures to cloud error: ${t.localizedMessage}")
                        backupError = t.localizedMessage
                    }
                }
            }

            // The time is stored only when the database upload succeeded and, if there were
            // pictures, their compression and upload succeeded too.
            if (isCompleted) {
                AppPrefs.getLastBackupTime().setValue(Date().time)
            }
            // This logs the stored value, which is still the previous backup's time when this run
            // did not complete.
            LogManager.saveLog("[backup] save database to cloud complete at: ${ConvertUtils.formatDateTimeWithMillis(Date(
                            AppPrefs.getLastBackupTime().getValue()))}")
            Log.d("auto_backup", "backup complete")
        } finally {
            if (!manual) { //release wake lock only if we're not in manual mode
                releaseWakeLock()
            }
            // The flag is cleared in finally so that an exception leaves no stale flag for the
            // next run.
            backupInProgress = false
        }
        return backupError
    }

    /**
     * Lists the stored backups and splits them by name: names containing invdb are database
     * backups, and all others are candidate picture archives. It links each database backup to its
     * archive, deletes database backups past the first seven listed, and then deletes the
     * non-database files that nothing linked. An ExecutionException or InterruptedException while
     * listing ends the cleanup early. Individual delete failures are logged and skipped.
     */
    private fun clearAutoBackupFiles() {
        LogManager.saveLog("[clear auto backup files] start clear")

        val dbFiles = mutableListOf<BackupFile>()
        val lostFiles = mutableListOf<BackupFile>()
        val files: List<BackupFile>
        try {
            files = backupRepository.listBackups()
        } catch (exec: ExecutionException) {
            LogManager.saveLog("[clear auto backup files] get all files failed: $exec")
            val excep = ClearAutoBackupException(exec)
            excep.printStackTrace()
            Firebase.crashlytics.setCustomKeys(createCustomKeys())
            Firebase.crashlytics.recordException(excep)
            exec.printStackTrace()
            return
        } catch (interrupted: InterruptedException) {
            LogManager.saveLog("[clear auto backup files] get all files failed: $interrupted")
            val excep = ClearAutoBackupException(interrupted)
            excep.printStackTrace()
            Firebase.crashlytics.setCustomKeys(createCustomKeys())
            Firebase.crashlytics.recordException(excep)
            interrupted.printStackTrace()
            return
        }

        LogManager.saveLog("[clear auto backup files] sort files")
        for (file in files) {
            if (file.fileName.contains("invdb")) {
                dbFiles.add(file)
            } else {
                lostFiles.add(file)
            }
        }

        //establish link between db and image file
        for (dbFile in dbFiles) {
            for (pictureFile in lostFiles) {
                // For manualpictures.zip<uuid> the prefix is manual (6 characters), and
                // substring(6 + 12) leaves <uuid>; without the prefix the substring starts at 12.
                // The first archive whose remainder equals the database backup's backupName is
                // linked through path.
                val prefix = if (pictureFile.fileName.contains("MANUAL".lowercase())) {"MANUAL".lowercase() } else ""
                val suffix = pictureFile.fileName.substring(prefix.length + "pictures.zip".length)
                if (dbFile.backupName == suffix) {
                    dbFile.path = pictureFile.fileName
                    dbFile.lastModified = pictureFile.sizeBytes
                    break
                }
            }
        }

        // The list starts with every non-database file. Linked ones are removed below, so only
        // unmatched files remain for deletion.
        val linkedPictureFiles = mutableListOf<BackupFile>()
        linkedPictureFiles.addAll(lostFiles)

        for (dbFile in dbFiles) {
            val iterator = linkedPictureFiles.iterator()
            while (iterator.hasNext()) {
                val pictureFile = iterator.next()
                if (pictureFile.fileName == dbFile.path) {
                    iterator.remove()
                }
            }
        }

        // Only more than 7 triggers pruning, and then indices 7 onward go. With 10 files, indices
        // 7–9 are deleted and 7 kept; with exactly 7, none are.
        if (dbFiles.size > 7) {
            for (i in 7 until dbFiles.size) {
                val dbFile = dbFiles[i]
                Log.d(
                    "delete_backup",
                    "delete db = ${dbFile.fileName} pic = ${dbFile.path}"
                )
                LogManager.saveLog("[clear auto backup files] delete db = ${dbFile.fileName} pic = ${dbFile.path}")
                try {
                    // A failed delete is logged, and the loop continues with the next index.
                    backupRepository.deleteBackup(dbFile)
                } catch (exc: Exception) {
                    LogManager.saveLog("[clear auto backup files] delete exceeded file failed: $exc")
                    exc.printStackTrace()
                }
            }
        }

        //remove all other pictures
        for (notMapped in linkedPictureFiles) {
            try {
                LogManager.saveLog("[clear auto backup files] remove lost file: ${notMapped.fileName}")
                backupRepository.deleteBackup(notMapped)
            } catch (exc: Exception) {
                LogManager.saveLog("[clear auto backup files] delete lost file failed: $exc")
                exc.printStackTrace()
            }
        }

        LogManager.saveLog("[clear auto backup files] end clear")
    }

    /**
     * UNKNOWN and any exception both count as not allowed, so a backup runs only when the state is
     * explicitly ALLOWED.
     */
    private suspend fun hasBackupPossibility(): Boolean = runCatching {
        getRestrictionStateUseCase.getRestrictionState(RestrictionType.ALL).let { state ->
            when (state) {
                RestrictionState.NOT_ALLOWED -> false
                RestrictionState.UNKNOWN -> false
                RestrictionState.ALLOWED -> true
            }
        }
    }.getOrElse { false }

    /**
     * Checks isHeld so that a lock that was never acquired, or has already timed out, is not
     * released. Any exception is logged rather than rethrown.
     */
    private fun releaseWakeLock() {
        try {
            if (wakeLock.isHeld) {
                LogManager.saveLog("[wake lock] release")
                wakeLock.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogManager.saveLog("[wake lock] release failed: ${e.localizedMessage}")
        }
    }

    companion object {
        /**
         * This flag is shared by every worker instance in the process. It is volatile so that a
         * value cleared on one thread is seen by the next run's check.
         */
        @Volatile
        var backupInProgress = false

        fun scheduleBackup(manual: Boolean) {
            val context = StockApp.instance!!
            // Backup work carrying this tag is cancelled before the new request is enqueued, so
            // repeated calls do not pile up queued backups.
            WorkManager.getInstance(context).cancelAllWorkByTag("BACKUP_ONCE_TAG")
            val inputData = Data.Builder().putBoolean("MANUAL", manual).build()
            val constraints = Constraints.Builder().apply {
                // Only a network connection is required. Charging, storage and device idle are
                // explicitly not required, and the idle setting is applied only from API 23.
                setRequiredNetworkType(NetworkType.CONNECTED)
                setRequiresCharging(false)
                setRequiresStorageNotLow(false)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setRequiresDeviceIdle(false)
                }
            }.build()
            val work = OneTimeWorkRequest.Builder(BackupOperation::class.java)
                .addTag("BACKUP_ONCE_TAG")
                .setConstraints(constraints)
                .setInputData(inputData)
                .build()
            WorkManager.getInstance(context).enqueue(work)
        }
    }
}
