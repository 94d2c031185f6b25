/*
 * Wraps a synced object in a Firestore log record. The three static factories fill the same device
 * id, user email and app build and version, and differ only in object type, transaction type and
 * payload. fromWrapper takes any FirebaseObject, getClearTransaction sends no payload, and
 * getImportLocalDbTransaction sends an ImportBackupInfo built from a backup file. toString turns
 * the record back into a FirebaseObject to print a one-line summary.
 */
package com.renvotec.app.data.models.firebase;

import androidx.annotation.NonNull;

import com.google.firebase.firestore.ServerTimestamp;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.data.models.transactions.TransactionObjectsConverter;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;

import java.util.Date;

public class Transaction {
    /**
     * No factory sets id; it stays null until setId is called.
     */
    private String id;
    private String objectType;
    /**
     * Firestore's ServerTimestamp fills a null timeStamp with the server time on write, which is
     * why the factories leave it unset.
     */
    @ServerTimestamp
    private Date timeStamp;
    private String platform = "Android";
    private TransactionType transactionType;
    private long appBuild;
    private String appVersion;
    private String email;
    private String deviceId;
    private Object object;

    public static Transaction fromWrapper(FirebaseObject firebaseObject, TransactionType transactionType) {
        Transaction transaction = new Transaction();
        // The payload's simple class name is recorded, so wrapping a Tag stores "Tag" and wrapping
        // a TovarGroup stores "TovarGroup".
        transaction.setObjectType(firebaseObject.getClass().getSimpleName());
        transaction.setTransactionType(transactionType);
        transaction.setDeviceId(CloudAppPrefs.getDeviceId().d());
        transaction.setObject(firebaseObject);
        transaction.setEmail(CloudAuthManager.getUserEmail());
        transaction.setAppBuild(CommonUtils.getVersionCode());
        transaction.setAppVersion(CommonUtils.getVersionName());
        return transaction;
    }

    public static Transaction getClearTransaction() {
        Transaction transaction = new Transaction();
        transaction.setObjectType("Clear");
        transaction.setTransactionType(TransactionType.ttClearAllData);
        transaction.setDeviceId(CloudAppPrefs.getDeviceId().d());
        // A clear-all record carries no object, so only its type fields say what it does.
        transaction.setObject(null);
        transaction.setEmail(CloudAuthManager.getUserEmail());
        transaction.setAppBuild(CommonUtils.getVersionCode());
        transaction.setAppVersion(CommonUtils.getVersionName());
        return transaction;
    }

    public static Transaction getImportLocalDbTransaction(BackupFile backupFile) {
        Transaction transaction = new Transaction();
        transaction.setObjectType("ImportBackupInfo");
        transaction.setTransactionType(TransactionType.ttImportLocalDb);
        transaction.setDeviceId(CloudAppPrefs.getDeviceId().d());
        transaction.setObject(new ImportBackupInfo(backupFile));
        transaction.setEmail(CloudAuthManager.getUserEmail());
        transaction.setAppBuild(CommonUtils.getVersionCode());
        transaction.setAppVersion(CommonUtils.getVersionName());
        return transaction;
    }

    public long getAppBuild() {
        return appBuild;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public Object getObject() {
        return object;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getPlatform() {
        return platform;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public void setAppBuild(long appBuild) {
        this.appBuild = appBuild;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    @NonNull
    @Override
    public String toString() {
        // The summary depends on TransactionObjectsConverter turning the record back into a
        // FirebaseObject; when that returns null, the method falls back to the default string.
        FirebaseObject firebaseObject = TransactionObjectsConverter.convert(this);
        if (firebaseObject != null) {
            // For DocumentLines with a product attached, the product's cloud id follows in a
            // second slash pair, e.g. "id time type DocumentLines /lineCloudId/ /productCloudId/";
            // every other object ends after the first pair.
            if (firebaseObject instanceof DocumentLines && ((DocumentLines) firebaseObject).getTovar() != null) {
                return getId() + " " + ConvertUtils.formatDateTimeMillisWithPrefix(getTimeStamp()) + " "
                        + getTransactionType().name() + " " + firebaseObject.getClass().getSimpleName()
                        + " /" + firebaseObject.getCloudId() + "/"
                        + " /" + ((DocumentLines) firebaseObject).getTovar().getCloudId() + "/";
            } else {
                return getId() + " " + ConvertUtils.formatDateTimeMillisWithPrefix(getTimeStamp()) + " "
                        + getTransactionType().name() + " " + firebaseObject.getClass().getSimpleName()
                        + " /" + firebaseObject.getCloudId() + "/";
            }
        } else {
            // This falls back to Object's class-name-and-hash string.
            return super.toString();
        }
    }
}
