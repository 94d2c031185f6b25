/*
 * Restores a cloud backup over the live database. The database file is first downloaded to a
 * ".temp" path beside the current file, then checked for recovery and opened once through a
 * separate helper to catch a newer schema. Next it is copied over the live file while the main
 * helper is closed, and finally the pictures archive is downloaded and unzipped into the images
 * directory. dbHelper and backupRepository must be set before the call. Returns null on success,
 * otherwise a message; every failure in the download-and-check stage returns before the live file
 * is touched.
 */
package com.renvotec.app.data.models.backup;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.storage.StorageException;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.database.DbRecoverHelper;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.exceptions.DowngradeException;
import com.renvotec.app.data.models.exception.BackupStorageEmptyEmailException;
import com.renvotec.app.data.models.exception.LoadDatabaseFromCloudException;
import com.renvotec.app.data.models.exception.LoadPicturesFromCloudException;
import com.renvotec.app.data.providers.DatabaseProvider;
import com.renvotec.app.data.repos.BackupRepository;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.ResUtils;

public class RestoreOperation {
    public StockDbHelper dbHelper;

    public BackupRepository backupRepository;

    public final String restoreBackup(String dbFileName, String picturesZipFileName) {
        String dbPath = dbHelper.getFilePath();

        if (TextUtils.isEmpty(dbPath)) {
            // An empty path stops the restore before any download.
            return "Database file not found!";
        }

        // Example: a database at "stock.db" is staged at "stock.db.temp", so the live file stays
        // intact until the checks pass.
        String tempDbPath = dbHelper.getFilePath() + ".temp";

        CloudAuthManager.getUserEmail();

        CommonUtils.getDeviceInfo();

        Log.d("restore_backup", "restore db file = " + dbFileName + " picture file = " + picturesZipFileName);

        String databaseError = null;

        try {
            backupRepository.downloadFile(FileUtils.getUriForFile(tempDbPath), dbFileName);

            // If the downloaded file needed recovery, the call returns that message and the live
            // database is not replaced.
            if (DbRecoverHelper.recoverDbIfNeeded(tempDbPath)) {
                return ResUtils.getString(R.string.db_damaged_recovered);
            }

            boolean updateError = false;

            try {
                // Opening and closing a separate helper on the staged file serves only as a
                // version check; a DowngradeException becomes the db_newer_version message.
                StockDbHelper tempDbHelper = DatabaseProvider.createCloudDbHelper(StockApp.getInstance(), tempDbPath);
                tempDbHelper.close();
            } catch (DowngradeException e) {
                e.printStackTrace();
                updateError = true;
            }

            if (updateError) {
                return ResUtils.getString(R.string.db_newer_version);
            }
        } catch (BackupStorageEmptyEmailException e) {
            NonFatalCrashTrackerKt.reportNonFatal(e);
            return e.getLocalizedMessage();
        } catch (Exception e) {
            e.printStackTrace();
            return e.getLocalizedMessage();
        }

        // The live helper is closed before its file is overwritten, and the finally block
        // reconnects it whether or not the copy succeeds.
        dbHelper.close();

        try {
            FileUtils.copyFile(tempDbPath, dbPath);
        } catch (Exception e) {
            if (e.getCause() instanceof com.google.firebase.storage.StorageException &&
                    ((StorageException) e.getCause()).getErrorCode() == -13010) {
                return ResUtils.getString(R.string.backup_file_not_found);
            } else {
                NonFatalCrashTrackerKt.reportNonFatal(new LoadDatabaseFromCloudException(e));
                databaseError = e.getLocalizedMessage();
            }
        } finally {
            dbHelper.reconnect();
        }

        try {
            // Pictures are fetched to a fixed pictures.zip in the storage directory and then
            // unpacked into the images directory; failures here do not undo the database copy
            // already made.
            backupRepository.downloadFile(FileUtils.getUriForFile(FileUtils.getStorageDir() + "/pictures.zip"),
                    picturesZipFileName);

            FileUtils.unzipToDirectory(FileUtils.getUriForFile(FileUtils.getStorageDir() + "/pictures.zip"), FileUtils.getImagesDir(), null);
        } catch (BackupStorageEmptyEmailException e) {
            NonFatalCrashTrackerKt.reportNonFatal(e);
            databaseError = e.getLocalizedMessage();
        } catch (Exception e) {
            e.printStackTrace();

            if (e.getCause() instanceof com.google.firebase.storage.StorageException &&
                    ((StorageException) e.getCause()).getErrorCode() == -13010) {
                // a missing pictures archive is not an error
                return databaseError;
            } else {
                NonFatalCrashTrackerKt.reportNonFatal(new LoadPicturesFromCloudException(e));
                // A picture error replaces any copy error recorded above, so only the last message
                // is returned.
                databaseError = e.getLocalizedMessage();
            }
        }

        return databaseError;
    }
}
