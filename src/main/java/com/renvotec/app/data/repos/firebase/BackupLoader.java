/*
 * Runs as an RxJava Single source over one BackupRepository, and the mode fixed at construction
 * picks the work done in subscribe. Mode 0 passes the repository's backup list or its exception
 * straight to the emitter. Mode 1 walks the same list and restores, into one cache file, the first
 * backup newer than both stored transaction times, then emits an Optional holding a
 * CompatibleBackupFile, or an empty Optional. Other modes list Storage items under
 * backups/<userId>/<storeId> directly and wait on each Task in turn, so subscribe must run off the
 * main thread.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.StorageReference;
import com.renvotec.app.data.beans.Optional;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.data.models.CompatibleBackupFile;
import com.renvotec.app.data.models.Connection;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.data.sort.BackupFilesComparator;
import com.renvotec.app.utils.FileUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * One Single source with three behaviours chosen by mode. 0 emits the backup list, 1
 * downloads the first usable backup, and any other value emits the first backup after sorting with
 * BackupFilesComparator.
 */
public final class BackupLoader implements SingleOnSubscribe {
    /**
     * Read on every subscribe, so one instance always runs the same branch.
     */
    public final int mode;
    public final BackupRepository repository;

    public BackupLoader(BackupRepository iBackupRepository, int mode) {
        this.mode = mode;
        this.repository = iBackupRepository;
    }

    @Override
    public void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            case 0: {
                BackupRepository iBackupRepository = this.repository;
                // Checked before the fetch, so a subscriber that is already disposed never
                // triggers getBackups.
                if (!singleEmitter.isDisposed()) {
                    ArrayList<BackupFile> list;
                    try {
                        list = iBackupRepository.getBackups();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (!singleEmitter.isDisposed()) {
                            singleEmitter.onError(e);
                        }
                        return;
                    }
                    singleEmitter.onSuccess(list);
                }
                return;
            }
            case 1: {
                BackupRepository iBackupRepository2 = this.repository;
                ArrayList<BackupFile> list2;
                try {
                    // Unlike mode 0, the list is fetched before any disposal check, and fetch
                    // errors still end in onError.
                    list2 = iBackupRepository2.getBackups();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e2);
                    }
                    return;
                }
                // Every attempt restores into this one path, and a successful result reports this
                // local path as its backupFileName.
                File file = new File(FileUtils.getCacheDir2() + "/backup_file.temp");
                try {
                    for (BackupFile next : list2) {
                        // The threshold is the later of the two last executed transaction
                        // times. The loop stops at the first backup not newer than it: with
                        // threshold 1000 and times 3000, 2000, 900, only 3000 and 2000 are tried.
                        if (next.creationTime <= Math.max(CloudAppPrefs.getLastExecutedTransaction().getValue(),
                                CloudAppPrefs.getLastExecutedCachedTransaction().getValue())) {
                            break;
                        }
                        try {
                            String absolutePath = file.getAbsolutePath();
                            String fileName = next.fileName;
                            // The connection is read again for each candidate, so user and store
                            // ids match the moment of that attempt.
                            Connection connection = ConnectionManager.getConnection();
                            // A false result, or an exception logged in the inner catch, moves on
                            // to the next backup in list order.
                            if (BackupRepository.restoreBackup(absolutePath, iBackupRepository2.getBackupReference(connection.userId, connection.storeId, fileName))) {
                                if (!singleEmitter.isDisposed()) {
                                    // Copies every BackupFile field. backupFileName gets the local
                                    // restored path rather than the remote name.
                                    CompatibleBackupFile compatibleBackupFile2 = new CompatibleBackupFile();
                                    compatibleBackupFile2.fileName = next.fileName;
                                    compatibleBackupFile2.path = next.path;
                                    compatibleBackupFile2.creationTime = next.creationTime;
                                    compatibleBackupFile2.sizeBytes = next.sizeBytes;
                                    compatibleBackupFile2.lastModified = next.lastModified;
                                    compatibleBackupFile2.backupName = next.backupName;
                                    compatibleBackupFile2.backupFileName = file.getAbsolutePath();
                                    singleEmitter.onSuccess(new Optional<>(compatibleBackupFile2));
                                }
                                // Returns even when disposed, so no further backups are downloaded
                                // after one succeeds.
                                return;
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                } catch (Exception e4) {
                    // Exceptions outside the per-backup try, such as a failure reading the
                    // transaction prefs, stop the loop and fall through to the empty result
                    // instead of onError.
                    e4.printStackTrace();
                }
                // Reached when the list is empty, every backup is at or below the threshold, or
                // every restore failed. All three give an empty Optional as success.
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(new Optional<>(null));
                }
                return;
            }
            default: {
                BackupRepository iBackupRepository3 = this.repository;
                ArrayList<BackupFile> arrayList = new ArrayList<>();
                try {
                    Connection connection2 = ConnectionManager.getConnection();
                    // Issues one listAll and then one metadata request per item, each awaited in
                    // turn. Three backups cost four round trips, and any single failure sends the
                    // whole Single to onError.
                    for (StorageReference next2 : Tasks.await(iBackupRepository3.storageRoot.child("backups/" + connection2.userId + "/" + connection2.storeId).listAll()).getItems()) {
                        String name = next2.getName();
                        arrayList.add(BackupFile.fromMetadata(Tasks.await(next2.getMetadata()), name));
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e5);
                    }
                    return;
                }
                if (!singleEmitter.isDisposed()) {
                    // An empty folder is a success with an empty Optional, not an error.
                    if (arrayList.size() == 0) {
                        singleEmitter.onSuccess(new Optional<>(null));
                        return;
                    }
                    // Only element 0 after sorting is emitted, so which backup counts as first
                    // depends entirely on BackupFilesComparator.
                    Collections.sort(arrayList, new BackupFilesComparator());
                    singleEmitter.onSuccess(new Optional<>(arrayList.get(0)));
                }
                return;
            }
        }
    }
}
