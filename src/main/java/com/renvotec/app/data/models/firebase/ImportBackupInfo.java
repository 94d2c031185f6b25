/*
 * Record describing an imported backup, built from a BackupFile's file name and creation time.
 */
package com.renvotec.app.data.models.firebase;

import com.renvotec.app.data.models.BackupFile;

public class ImportBackupInfo extends FirebaseObject {
    /**
     * A separate string from the inherited cloudId and localId. The constructor leaves it null
     * until setId is called.
     */
    private String id;
    private String backupName;
    private String backupUrl;
    private long lastExecutedTransaction;

    /**
     * backupUrl starts as an empty string, not null. lastExecutedTransaction takes the file's
     * creationTime value.
     */
    public ImportBackupInfo(BackupFile backupFile) {
        backupName = backupFile.fileName;
        backupUrl = "";
        lastExecutedTransaction = backupFile.creationTime;
    }

    public String getId() {
        return id;
    }

    public String getBackupName() {
        return backupName;
    }

    public long getLastExecutedTransaction() {
        return lastExecutedTransaction;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBackupName(String backupName) {
        this.backupName = backupName;
    }

    public void setLastExecutedTransaction(long lastExecutedTransaction) {
        this.lastExecutedTransaction = lastExecutedTransaction;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }
}
