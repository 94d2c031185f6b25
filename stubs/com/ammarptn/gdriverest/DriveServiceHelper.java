// Stands in for GDrive-Rest-Android's DriveServiceHelper (com.ammarptn.gdriverest, JitPack only): lists, creates and
// downloads Drive files through the Drive v3 client. Google Drive is a remote service, so the client it builds talks to
// LocalDriveTransport, which keeps the "drive" in a local folder.
package com.ammarptn.gdriverest;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DriveServiceHelper {
    public static final String TYPE_GOOGLE_DRIVE_FOLDER = "application/vnd.google-apps.folder";

    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Drive driveService;

    public DriveServiceHelper(Drive driveService) {
        this.driveService = driveService;
    }

    /**
     * A Drive client on the local drive folder: the system property gdrive.dir, else "gdrive" in the app's files
     * directory. The local drive has no accounts, so the account is not used.
     */
    public static Drive getGoogleDriveService(Context context, GoogleSignInAccount account, String appName) {
        String dir = System.getProperty("gdrive.dir");
        java.io.File root = dir != null ? new java.io.File(dir) : new java.io.File(context.getFilesDir(), "gdrive");
        return new Drive.Builder(new LocalDriveTransport(root), GsonFactory.getDefaultInstance(), null)
                .setApplicationName(appName)
                .build();
    }

    /** Creates a folder named folderName in the folder folderId (null: the top level). */
    public Task<GoogleDriveFileHolder> createFolder(String folderName, String folderId) {
        return Tasks.call(executor, () -> {
            File metadata = new File()
                    .setParents(Collections.singletonList(folderId == null ? "root" : folderId))
                    .setMimeType(TYPE_GOOGLE_DRIVE_FOLDER)
                    .setName(folderName);
            File folder = driveService.files().create(metadata).execute();
            if (folder == null) {
                throw new IOException("Null result when requesting file creation.");
            }
            GoogleDriveFileHolder holder = new GoogleDriveFileHolder();
            holder.setId(folder.getId());
            holder.setName(folder.getName());
            holder.setMimeType(folder.getMimeType());
            return holder;
        });
    }

    /** Writes the content of the Drive file fileId to fileSaveLocation. */
    public Task<Void> downloadFile(java.io.File fileSaveLocation, String fileId) {
        return Tasks.call(executor, () -> {
            try (OutputStream out = new FileOutputStream(fileSaveLocation)) {
                driveService.files().get(fileId).executeMediaAndDownloadTo(out);
            }
            return null;
        });
    }

    /** The files and folders in the folder folderId (null: the top level). */
    public Task<List<GoogleDriveFileHolder>> queryFiles(String folderId) {
        return Tasks.call(executor, () -> {
            FileList result = driveService.files().list()
                    .setQ("'" + (folderId == null ? "root" : folderId) + "' in parents")
                    .setFields("files(id, name,size,createdTime,modifiedTime,starred,mimeType)")
                    .setSpaces("drive")
                    .execute();
            List<GoogleDriveFileHolder> holders = new ArrayList<>();
            for (File file : result.getFiles()) {
                GoogleDriveFileHolder holder = new GoogleDriveFileHolder();
                holder.setId(file.getId());
                holder.setName(file.getName());
                if (file.getSize() != null) {
                    holder.setSize(file.getSize());
                }
                holder.setModifiedTime(file.getModifiedTime());
                holder.setCreatedTime(file.getCreatedTime());
                holder.setStarred(file.getStarred());
                holder.setMimeType(file.getMimeType());
                holders.add(holder);
            }
            return holders;
        });
    }
}
