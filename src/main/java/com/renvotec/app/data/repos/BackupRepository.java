/*
 * Keeps each signed-in user's backups in Firebase Storage under backups/<email>/ and uploads,
 * lists, downloads and deletes them. Every method blocks on Tasks.await, so callers must run it
 * off the main thread, where Tasks.await refuses to wait. Paths for single files come from
 * getStorageReference, which rejects a null or blank email; the two list methods build the folder
 * path themselves. The public storage reference must be assigned before any method runs, since
 * each one calls child on it.
 */
package com.renvotec.app.data.repos;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.data.models.exception.BackupStorageEmptyEmailException;
import com.renvotec.app.data.sort.BackupFilesComparator;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.NetUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class BackupRepository {

    /**
     * Root folder of all backups; each user's files sit one level below it, in a folder named by
     * their email.
     */
    private static final String BACKUP_FOLDER = "backups/";
    /**
     * Prefix of picture archive names. listBackupsWithPictures strips its length, 12 characters or
     * 18 with the manual prefix, to find the backup that an archive belongs to.
     */
    private static final String ZIPPED_PICTURES_NAME = "pictures.zip";

    /**
     * Root reference that every path is resolved against. While it is null, each method fails with
     * a NullPointerException.
     */
    public StorageReference storage;

    /**
     * Deletes the backup file first. Its picture archive, named by backupFile.path, is deleted
     * only when path is non-empty, and a failed first delete throws before the archive is touched.
     */
    public final void deleteBackup(BackupFile backupFile) throws ExecutionException, InterruptedException {
        String userEmail = CloudAuthManager.getUserEmail();
        StorageReference fileToDelete = getStorageReference(userEmail, backupFile.fileName);
        Tasks.await(fileToDelete.delete());

        if (!TextUtils.isEmpty(backupFile.path)) {
            StorageReference pictureToDelete = getStorageReference(CloudAuthManager.getUserEmail(), backupFile.path);
            Tasks.await(pictureToDelete.delete());
        }
    }

    public final void downloadFile(Uri fileUri, String fileName) {
        String userEmail = CloudAuthManager.getUserEmail();
        StorageReference fileReference = getStorageReference(userEmail, fileName);
        // The download URL is fetched first, and its string is handed to NetUtils together with
        // the target fileUri.
        Task<Uri> downloadUrlTask = fileReference.getDownloadUrl();
        Uri downloadUrl = null;
        try {
            downloadUrl = Tasks.await(downloadUrlTask);
            NetUtils.downloadToUri(fileUri, downloadUrl.toString());
        } catch (Exception e) {
            // Any failure, checked or not, is rethrown unchanged through sneakyThrow, so callers
            // get the original exception even though it is not declared.
            throw sneakyThrow(e);
        }
    }

    /**
     * Lists the user's folder and fetches each item's metadata in turn, one blocking call per
     * file. It drops names containing "manual" and returns the rest sorted by
     * BackupFilesComparator.
     */
    public final ArrayList<BackupFile> listBackups() throws ExecutionException, InterruptedException {
        ArrayList<BackupFile> backups = new ArrayList<>();
        String folder = BACKUP_FOLDER + CloudAuthManager.getUserEmail();
        StorageReference storageReference = storage.child(folder);
        Task<ListResult> listResultTask = storageReference.listAll();
        // listAll's getItems gives only the files directly in the folder; subfolders come back as
        // prefixes and are not read.
        List<StorageReference> items = Tasks.await(listResultTask).getItems();
        for (StorageReference item : items) {
            String fileName = item.getName();
            Task<StorageMetadata> metadataTask = item.getMetadata();
            StorageMetadata metadata = Tasks.await(metadataTask);
            BackupFile backupFile = BackupFile.fromMetadata(metadata, fileName);
            if (!backupFile.fileName.contains("MANUAL".toLowerCase())) {
                backups.add(backupFile);
            }
        }

        Collections.sort(backups, new BackupFilesComparator());
        return backups;
    }

    public final ArrayList<BackupFile> listBackupsWithPictures() throws ExecutionException, InterruptedException {
        ArrayList<BackupFile> backups = new ArrayList<>();
        ArrayList<BackupFile> pictures = new ArrayList<>();
        String folder = BACKUP_FOLDER + CloudAuthManager.getUserEmail();
        StorageReference storageReference = storage.child(folder);
        Task<ListResult> listResultTask = storageReference.listAll();
        List<StorageReference> items = Tasks.await(listResultTask).getItems();
        for (StorageReference item : items) {
            String fileName = item.getName();
            Task<StorageMetadata> metadataTask = item.getMetadata();
            StorageMetadata metadata = Tasks.await(metadataTask);
            BackupFile backupFile = BackupFile.fromMetadata(metadata, fileName);
            // Names containing invdb count as backups, and every other file is treated as a
            // picture archive.
            if (fileName.contains("invdb")) {
                backups.add(backupFile);
            } else {
                pictures.add(backupFile);
            }
        }
        // Pairs each backup with the first picture archive whose name, after the prefix, equals
        // its backupName. The archive name is recorded in path so that deleteBackup removes both
        // files.
        for (BackupFile backupFile : backups) {
            for (BackupFile picture : pictures) {
                String manualStr = "";
                if (picture.fileName.contains("MANUAL".toLowerCase(Locale.ROOT))) {
                    manualStr = "MANUAL".toLowerCase(Locale.ROOT);
                }
                // Example: pictures.zipABC gives ABC, and manualpictures.zipABC also gives ABC.
                // Only the prefix length is cut, without checking the text, and a name shorter
                // than the prefix makes substring throw StringIndexOutOfBoundsException.
                String pictureName = picture.fileName.substring((manualStr + ZIPPED_PICTURES_NAME).length());
                if (backupFile.backupName.equals(pictureName)) {
                    backupFile.path = picture.fileName;
                    backupFile.lastModified = picture.sizeBytes;
                    break;
                }
            }
        }
        Collections.sort(backups, new BackupFilesComparator());
        return backups;
    }

    public final StorageReference getStorageReference(String email, String fileName) {
        boolean validEmail = false;
        if (email != null) {
            int point;
            // Steps by code point, so a surrogate pair is tested as one character.
            for (int index = 0; index < email.length(); index += Character.charCount(point)) {
                point = email.codePointAt(index);
                if (!Character.isWhitespace(point)) {
                    validEmail = true;
                    break;
                }
            }
        }

        if (validEmail) {
            String filePath = BACKUP_FOLDER + email + "/" + fileName;
            return storage.child(filePath);
        }
        String errorMessage = "Failed to create backup storage reference - null or blank email: " + email;
        throw new BackupStorageEmptyEmailException(errorMessage);
    }

    public final void uploadBackup(String backupUri, final String fileName) {
        try {
            File file = new File(backupUri);
            Uri fileUri = FileUtils.getUriForFile(backupUri);
            String userEmail = CloudAuthManager.getUserEmail();
            StorageReference fileReference = getStorageReference(userEmail, fileName);

            // Uploads the file, then reads the stored size back and compares it with the local
            // file's length. A mismatch throws "Invalid file size!" even though the upload itself
            // finished.
            UploadTask fileUploadTask = fileReference.putFile(fileUri);
            Tasks.await(fileUploadTask);
            Task<StorageMetadata> uploadedFileMetadata = fileReference.getMetadata();
            long sizeBytes = Tasks.await(uploadedFileMetadata).getSizeBytes();
            if (sizeBytes != file.length()) {
                throw new RuntimeException("Invalid file size!");
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the given exception unchanged, even if it is checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original exception is thrown as it is. The RuntimeException
        // return type only lets callers write throw sneakyThrow(e), so the compiler sees that path
        // end.
        throw (T) thrown;
    }
}
