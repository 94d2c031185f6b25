/*
 * Record of one backup as mapped by Firestore: id, number of the last executed transaction, backup
 * URL and timestamp. Firestore maps the fields through the implicit no-arg constructor and the
 * matching getter and setter pairs.
 */
package com.renvotec.app.data.models.firebase;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

public class BackupInfo {

    private String id;
    private long lastExecutedTransaction;
    private String backupUrl;
    /**
     * When this field is null on write, Firestore stores the server's time in its place; locally
     * it stays null until the document is read back.
     */
    @ServerTimestamp
    private Date timeStamp;

    public String getBackupUrl() {
        return backupUrl;
    }

    public String getId() {
        return id;
    }

    public long getLastExecutedTransaction() {
        return lastExecutedTransaction;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastExecutedTransaction(long lastExecutedTransaction) {
        this.lastExecutedTransaction = lastExecutedTransaction;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }
}
