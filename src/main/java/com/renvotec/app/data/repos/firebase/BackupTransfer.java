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

    public BackupTransfer(BackupRepository iBackupRepository, String str, String str2, int classId) {
        this.mode = classId;
        this.repository = iBackupRepository;
        this.localPath = str;
        this.fileName = str2;
    }

    @Override
    public void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            case 0:
                BackupRepository iBackupRepository = this.repository;
                String str = this.localPath;
                Log.d("import_db", "start backup");
                Connection connection = ConnectionManager.getConnection();
                File file = new File(str);
                Uri fromFile = Uri.fromFile(new File(str));
                String str2 = this.fileName;
                StorageReference backupReference = iBackupRepository.getBackupReference(connection.userId, connection.storeId, str2);
                // Returns without emitting. The UploadStepListener chain or the failure handler
                // completes the emitter later.
                backupReference.putFile(fromFile).addOnSuccessListener(new UploadStepListener(backupReference, file, singleEmitter, str2, 0)).addOnFailureListener(new app.listeners.ErrorForwardListener(singleEmitter, 5));
                return;
            default:
                String str3 = this.localPath;
                String str4 = this.fileName;
                BackupRepository iBackupRepository2 = this.repository;
                try {
                    if (!singleEmitter.isDisposed()) {
                        Connection connection2 = ConnectionManager.getConnection();
                        // Emits the boolean from restoreBackup; only exceptions become errors.
                        singleEmitter.onSuccess(BackupRepository.restoreBackup(str3, iBackupRepository2.getBackupReference(connection2.userId, connection2.storeId, str4)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e);
                    }
                }
                return;
        }
    }
}
