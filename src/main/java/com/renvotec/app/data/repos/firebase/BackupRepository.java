/*
 * Lists and restores database backups kept in Firebase Storage under backups/<userId>/<storeId>/.
 * storageRoot is a public field the constructor leaves unset, so callers must assign it before
 * getBackups or getBackupReference. restoreBackup downloads to a temporary file and opens it as a
 * database to validate it. Only then does it copy the file over the target path. All storage calls
 * block on Tasks.await.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.exceptions.DowngradeException;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.data.models.Connection;
import com.renvotec.app.data.sort.BackupFilesComparator;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ResUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

public class BackupRepository extends CloudBaseFirestoreRepository {

    /**
     * Must point at a storage root before getBackups or getBackupReference run; while null, those
     * calls throw NullPointerException.
     */
    public StorageReference storageRoot;

    public BackupRepository(FirebaseFirestore db) {
        super(db);
    }

    /**
     * Blocking. Lists the current connection's backup folder and fetches each file's metadata one
     * after another. Results are ordered by BackupFilesComparator. Any failed request propagates
     * as a checked exception.
     */
    public final ArrayList<BackupFile> getBackups() throws InterruptedException, ExecutionException {
        ArrayList<BackupFile> backupFiles = new ArrayList<>();

        Connection connection = ConnectionManager.getConnection();
        String rootDirName = "backups/" + connection.userId + "/" + connection.storeId;
        StorageReference rootRef = storageRoot.child(rootDirName);
        ListResult result = Tasks.await(rootRef.listAll());

        for (StorageReference item : result.getItems()) {
            String fileName = item.getName();
            StorageMetadata metadata = Tasks.await(item.getMetadata());
            BackupFile backupFile = BackupFile.fromMetadata(metadata, fileName);
            backupFiles.add(backupFile);
        }
        Collections.sort(backupFiles, new BackupFilesComparator());
        return backupFiles;
    }

    /**
     * Takes user and store explicitly, unlike getBackups; for example, u1, s1 and db.bak give
     * backups/u1/s1/db.bak.
     */
    public final StorageReference getBackupReference(String userId, String storeId, String fileName) {
        String backupsPath = new StringBuilder().append("backups/").append(userId).append("/").append(storeId).append("/").toString();
        String path = backupsPath + fileName;
        return storageRoot.child(path);
    }

    /**
     * Returns the result of the final copy, or false when the download snapshot reports an error.
     * A backup whose database version cannot be opened raises DowngradeException with a
     * user-facing message.
     */
    public static boolean restoreBackup(String filePath, StorageReference backupRef) throws InterruptedException, ExecutionException{
        // Downloading to "<filePath>.temp" leaves the existing database at filePath untouched
        // until the backup has been validated.
        String tempFileName = filePath + ".temp";
        File backupFile = new File(tempFileName);
        Task<FileDownloadTask.TaskSnapshot> downloadTask = backupRef.getFile(backupFile);
        FileDownloadTask.TaskSnapshot result = Tasks.await(downloadTask);
        if (result.getError() == null) {
            String backupPath = backupFile.getPath();
            try {
                // opening the downloaded database validates that its version is supported
                CloudDbHelper cloudDbHelper = new CloudDbHelper(StockApp.getInstance(), backupPath, true);
                // Closed immediately; the helper is needed only for the version check.
                cloudDbHelper.close();
            } catch (DowngradeException e) {
                e.printStackTrace();
                // Rethrown with localized text so the caller can show it; the original exception
                // is only printed.
                throw new DowngradeException(ResUtils.getString(R.string.backup_format_error));
            }
            return FileUtils.copyFile(backupFile.getAbsolutePath(), filePath);
        }
        return false;
    }
}
