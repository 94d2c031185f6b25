package com.renvotec.app.data.managers.backup;

import com.renvotec.app.data.models.backup.BackupOperation;

/**
 * Hands a cloud backup to the WorkManager backup worker (BackupOperation), which uploads the
 * database and pictures and reports its own errors through BackupCompleteEvent.
 */
public class BackupToCloudWorker {

    /**
     * Queues a one-off backup; manual adds the "manual" name prefix, enqueue sets the backup alarm
     * again. Returns null, as the run's errors come with the event.
     */
    public static String doBackup(boolean manual, boolean enqueue) {
        BackupOperation.Companion.scheduleBackup(manual);
        if (enqueue) {
            new BackupManager().scheduleBackup(false);
        }
        return null;
    }
}
