/*
 * Uploads or downloads a single backup file through Firebase Storage as an RxJava Single source,
 * picking the remote reference from the current connection's user and store ids. The upload branch
 * starts putFile and returns at once. The emitter is then completed by listeners:
 * UploadStepListener step 0 chains the download URL and metadata requests, and each failure goes
 * to ErrorForwardListener. The download branch finishes inside subscribe.
 */
package com.renvotec.app.data.repos.firebase;

import android.net.Uri;
import android.util.Log;


import com.google.firebase.storage.StorageReference;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.Connection;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;

/**
 * With mode 0, uploads the local file at localPath as backup fileName. Any other value downloads
 * backup fileName into the local path localPath. Both resolve the reference from the connection
 * current at subscribe time.
 */
public final class BackupTransfer implements SingleOnSubscribe {
    public final int mode;
    public final BackupRepository repository;
    public final String localPath;
    public final String fileName;

    public BackupTransfer(BackupRepository iBackupRepository, String localPath, String fileName, int mode) {
        this.mode = mode;
        this.repository = iBackupRepository;
        this.localPath = localPath;
        this.fileName = fileName;
    }

    @Override
    public void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            case 0:
                BackupRepository iBackupRepository = this.repository;
                String uploadPath = this.localPath;
                Log.d("import_db", "start backup");
                Connection connection = ConnectionManager.getConnection();
                // The same path gives both the File handed down the listener chain and the Uri
                // passed to putFile.
                File file = new File(uploadPath);
                Uri fromFile = Uri.fromFile(new File(uploadPath));
                String uploadName = this.fileName;
                StorageReference backupReference = iBackupRepository.getBackupReference(connection.userId, connection.storeId, uploadName);
                // No disposal check comes before the upload, and subscribe returns before it
                // finishes, so the result always arrives later on the Task's listener callbacks.
                backupReference.putFile(fromFile).addOnSuccessListener(new UploadStepListener(backupReference, file, singleEmitter, uploadName, 0)).addOnFailureListener(new app.listeners.ErrorForwardListener(singleEmitter, 5));
                return;
            default:
                String restorePath = this.localPath;
                String backupName = this.fileName;
                BackupRepository iBackupRepository2 = this.repository;
                try {
                    // A disposed subscriber starts no download at all.
                    if (!singleEmitter.isDisposed()) {
                        Connection connection2 = ConnectionManager.getConnection();
                        // Emits the boolean from restoreBackup; only exceptions become errors.
                        singleEmitter.onSuccess(BackupRepository.restoreBackup(restorePath, iBackupRepository2.getBackupReference(connection2.userId, connection2.storeId, backupName)));
                    }
                } catch (Exception e) {
                    // Any exception from the connection lookup, the reference or the restore is
                    // logged and forwarded as onError while the emitter is live.
                    e.printStackTrace();
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e);
                    }
                }
                return;
        }
    }
}
