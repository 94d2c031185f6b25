/*
 * Downloads a cloud backup into a folder given as a document tree URI. The database copy goes
 * first, saved locally as localFileName plus ".bp", then the pictures archive, saved as
 * localFileName plus "pictures.zip". backupRepository must be set before the call. Returns null
 * when both downloads succeed, otherwise a message. A StorageException cause with code -13010 on
 * the database download returns the not-found text at once; on the pictures download it returns
 * whatever database error was kept.
 */
package com.renvotec.app.data.models.backup;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.google.firebase.storage.StorageException;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.models.exception.BackupStorageEmptyEmailException;
import com.renvotec.app.data.models.exception.LoadDatabaseFromCloudException;
import com.renvotec.app.data.models.exception.LoadPicturesFromCloudException;
import com.renvotec.app.data.repos.BackupRepository;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.filedialog.utils.FileUtils;

public class DownloadOperation {

    public BackupRepository backupRepository;

    public final String downloadBackup(Uri storageUri, String backupName, String localFileName) {
        CloudAuthManager.getUserEmail();

        CommonUtils.getDeviceInfo();

        // storageUri must be a tree URI, because both local files are created inside the folder it
        // names.
        DocumentFile backupFolder = DocumentFile.fromTreeUri(StockApp.getInstance(), storageUri);

        String databaseError = null;

        try {
            // A null result from FileUtils.a ends the whole call with the backup_failed text,
            // before anything is downloaded.
            DocumentFile localFile = FileUtils.a(backupFolder, localFileName + ".bp");
            if (localFile == null) return ResUtils.getString(R.string.backup_failed) + " error create local file";

            Uri uri = localFile.getUri();

            backupRepository.downloadFile(uri, backupName);

        } catch (BackupStorageEmptyEmailException e) {
            NonFatalCrashTrackerKt.reportNonFatal(e);
            // The message is kept rather than returned, so the pictures download below is still
            // attempted.
            databaseError = e.getLocalizedMessage();
        } catch (Exception e) {
            e.printStackTrace();

            if (e.getCause() instanceof com.google.firebase.storage.StorageException &&
                    ((StorageException) e.getCause()).getErrorCode() == -13010) {
                return ResUtils.getString(R.string.backup_file_not_found);
            } else {
                NonFatalCrashTrackerKt.reportNonFatal(new LoadDatabaseFromCloudException(e));
                databaseError = e.getLocalizedMessage();
            }
        }

        try {
            DocumentFile localFile = FileUtils.a(backupFolder, localFileName + "pictures.zip");
            if (localFile == null) return ResUtils.getString(R.string.backup_failed) + " error create local file";

            Uri uri = localFile.getUri();

            // Example: backup name "shop.invdb" fetches "shop.pictures.zip"; replace changes every
            // occurrence of "invdb", not only a suffix.
            String picturesBackupFileName = backupName.replace("invdb", "pictures.zip");

            backupRepository.downloadFile(uri, picturesBackupFileName);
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
                // A picture failure overwrites any message kept from the database step, so only
                // the later error reaches the caller.
                databaseError = e.getLocalizedMessage();
            }
        }

        return databaseError;
    }
}
