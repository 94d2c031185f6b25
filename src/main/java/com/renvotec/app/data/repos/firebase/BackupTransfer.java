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
 * With $r8$classId 0, uploads the local file at f$1 as backup f$2. Any other value downloads
 * backup f$2 into local path f$1. Both resolve the reference from the connection current at
 * subscribe time.
 */
public final class BackupTransfer implements SingleOnSubscribe {
    public final int $r8$classId;
    public final BackupRepository f$0;
    public final String f$1;
    public final String f$2;

    public BackupTransfer(BackupRepository iBackupRepository, String str, String str2, int classId) {
        this.$r8$classId = classId;
        this.f$0 = iBackupRepository;
        this.f$1 = str;
        this.f$2 = str2;
    }

    @Override
    public void subscribe(SingleEmitter singleEmitter) {
        switch (this.$r8$classId) {
            case 0:
                BackupRepository iBackupRepository = this.f$0;
                String str = this.f$1;
                Log.d("import_db", "start backup");
                Connection connection = ConnectionManager.getConnection();
                File file = new File(str);
                Uri fromFile = Uri.fromFile(new File(str));
                String str2 = this.f$2;
                StorageReference backupReference = iBackupRepository.getBackupReference(connection.userId, connection.storeId, str2);
                // Returns without emitting. The UploadStepListener chain or the failure handler
                // completes the emitter later.
                backupReference.putFile(fromFile).addOnSuccessListener(new UploadStepListener(backupReference, file, singleEmitter, str2, 0)).addOnFailureListener(new app.listeners2.ErrorForwardListener(singleEmitter, 5));
                return;
            default:
                String str3 = this.f$1;
                String str4 = this.f$2;
                BackupRepository iBackupRepository2 = this.f$0;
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
