/*
 * Runs on subscription as an RxJava Single source. It reads the backup list once from the
 * repository and reduces it to a timestamp, the full list or a threshold check, depending on the
 * mode fixed at construction. Every branch checks the emitter's disposed state before signalling,
 * so a cancelled subscriber receives nothing. Listing failures are printed; mode 0 turns them into
 * a fallback value, while the other modes forward them as errors.
 */
package app.data.tasks;

import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.data.repos.BackupRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

/**
 * Query task for backup listing and existence checks.
 * Mode 0: creation time of the first listed backup, or 0.
 * Mode 1: list of all backups.
 * Other modes: whether at least 10 manual backups exist.
 */
public final class BackupQuery implements SingleOnSubscribe {
    /**
     * Selects the branch in subscribe; 0 and 1 have their own branches, and any other value,
     * negatives included, takes the manual-backup check.
     */
    public final int mode;
    public final BackupRepository repository;

    public BackupQuery(BackupRepository backupRepository, int mode) {
        this.mode = mode;
        this.repository = backupRepository;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            case 0:
                BackupRepository backupRepository = this.repository;
                backupRepository.getClass();
                // Fallback emitted both when listing throws and when it returns no backups, so
                // callers cannot tell those two cases apart by the value.
                Long l = 0L;
                ArrayList listBackupsWithPictures;
                try {
                    listBackupsWithPictures = backupRepository.listBackupsWithPictures();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onSuccess(l);
                    return;
                }
                if (listBackupsWithPictures.size() == 0) {
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onSuccess(l);
                        return;
                    }
                    return;
                } else if (singleEmitter.isDisposed()) {
                    return;
                }
                // Only index 0 is read, so the result depends on the order in which the repository
                // lists backups; a list of three yields the first entry's creation time.
                Long valueOf = ((BackupFile) listBackupsWithPictures.get(0)).creationTime;
                singleEmitter.onSuccess(valueOf);
                return;
            case 1:
                BackupRepository backupRepository2 = this.repository;
                backupRepository2.getClass();
                ArrayList arrayList = null;
                try {
                    arrayList = backupRepository2.listBackupsWithPictures();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onError(e);
                    return;
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(arrayList);
                return;
            default:
                BackupRepository backupRepository3 = this.repository;
                backupRepository3.getClass();
                ArrayList arrayList2 = null;
                try {
                    ArrayList<BackupFile> listBackupsWithPictures2 = backupRepository3.listBackupsWithPictures();
                    ArrayList arrayList3 = new ArrayList();
                    for (BackupFile backupFile : listBackupsWithPictures2) {
                        // The literal lowercases to "manual" and contains is case-sensitive, so a
                        // name like "backup_manual_1" counts while one with the word in upper case
                        // does not.
                        if (backupFile.fileName.contains("MANUAL".toLowerCase())) {
                            arrayList3.add(backupFile);
                        }
                    }
                    arrayList2 = arrayList3;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onError(e);
                    return;
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                // Ten or more matches yield true; exactly nine yield false.
                singleEmitter.onSuccess(Boolean.valueOf(arrayList2.size() >= 10));
                return;
        }
    }
}
