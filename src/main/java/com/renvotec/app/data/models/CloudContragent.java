/*
 * Contragent model that carries a cloudId and, for local objects, records each save and delete as
 * a sync transaction through TransactionManager. That transaction is written inside the same
 * database transaction as the row change. Objects not marked local skip both the transaction
 * recording and validation. ensureCloudId fills a missing id from the stored row or with a new
 * one, updateFromFirebase copies remote fields over the stored row, and isDuplicate checks the
 * cloud id before the base check.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudContragentTable;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.exception.EmptyCloudIdException;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.impl.wrappers.ContragentWrapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.StringUtils;

import javax.inject.Inject;

public class CloudContragent extends Contragent implements CloudDbObject<com.renvotec.app.data.models.firebase.Contragent> {

    @Inject
    public TransactionManager transactionManager;
    /**
     * Logs save and delete errors before they are rethrown.
     */
    public final CloudLogWriter logWriter = new CloudLogWriter();

    /**
     * Written into every row by toContentValues; set by initNew, ensureCloudId or the Firebase
     * constructor.
     */
    public String cloudId;

    /**
     * Injection fills transactionManager, which save and delete need for local objects.
     */
    public CloudContragent() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudContragent(this);
    }

    /**
     * Only acts when cloudId is empty. An edited object is reported as non-fatal, then the stored
     * id is read by row id, a new id is generated if none is stored, and hadEmptyId is set.
     */
    public final void ensureCloudId() {
        if (TextUtils.isEmpty(this.cloudId)) {
            if (isEdited()) {
                NonFatalCrashTrackerKt.reportNonFatal(new EmptyCloudIdException());
            }
            String cloudId = DbUtils.getStringValue(CloudContragentTable.getCloudIdSql(this.id), CloudContragentTable.getCloudIdColumn());
            if (TextUtils.isEmpty(cloudId)) {
                cloudId = CloudDbHelper.getCloudId();
            }
            this.cloudId = cloudId;
            setHadEmptyId(true);
        }
    }

    @Override
    public final void updateFromFirebase(FirebaseObject firebaseObject) {
        com.renvotec.app.data.models.firebase.Contragent firebaseContragent = (com.renvotec.app.data.models.firebase.Contragent) firebaseObject;

        if (this.id > 0) {
            getData(this.id);
        }
        this.name = firebaseContragent.getName();
        this.shortName = firebaseContragent.getShortName();
        this.address = firebaseContragent.getAddress();
        this.email = firebaseContragent.getEmail();
        this.phone = firebaseContragent.getPhone();
        this.remark = firebaseContragent.getRemark();
        this.inn = firebaseContragent.getInn();
        this.bank = firebaseContragent.getBank();
        this.type = firebaseContragent.getType();
        this.discount = firebaseContragent.getDiscount();
        this.hidden = firebaseContragent.isHidden();
    }

    @Override
    public final boolean delete() {
        if (!isLocalObject()) {
            super.delete();
            return true;
        }

        ensureCloudId();
        // the local row stays deleted only if the sync transaction is also recorded
        boolean success = false;
        beginTransaction();
        try {
            super.delete();
            success = true;
            transactionManager.saveTransaction(new ContragentWrapper(this, TransactionType.ttDelete));
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            success = false;
            throw e;
        } finally {
            commitTransaction(success);
        }
        return true;
    }

    @Override
    public final void initNew() {
        // Each new object gets a fresh cloud id.
        super.initNew();
        this.cloudId = CloudDbHelper.getCloudId();
    }

    @Override
    public final boolean save() {
        if (!isLocalObject()) {
            return super.save();
        }
        ensureCloudId();
        // The state is read before super.save, so the transaction type matches insert or edit as
        // it was before saving.
        DbState newState = getDbState();
        boolean success = false;

        beginTransaction();

        try {
            success = super.save();
            if (success) {
                TransactionType transactionType = TransactionType.fromState(newState);
                transactionManager.saveTransaction(new ContragentWrapper(this, transactionType));
            }
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            success = false;
            throw e;
        } finally {
            commitTransaction(success);
        }

        return success;
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put(CloudContragentTable.getCloudIdColumn(), cloudId);
        return contentValues;
    }

    @Override
    public final boolean isDuplicate() {
        Cursor cursor = null;
        try {
            switch (dbState) {
                case dsInsert:
                    String sql = CloudContragentTable.getCheckDuplicateSql(cloudId);
                    cursor = dbHelper.execQuery(sql, null);
                    if (cursor.getCount() != 0) {
                        return true;
                    }
                    break;
                case dsEdit:
                    sql = CloudContragentTable.getCheckDuplicateSql(this.id, this.cloudId);
                    cursor = dbHelper.execQuery(sql, null);
                    if (cursor.getCount() != 0) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }

        return super.isDuplicate();
    }

    /**
     * Builds an object for a Firebase record and finds its local row id by cloud id.
     */
    public CloudContragent(com.renvotec.app.data.models.firebase.Contragent firebaseContragent) {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudContragent(this);
        this.cloudId = firebaseContragent.getCloudId();
        String sql = CloudContragentTable.getIdSql(this.cloudId);
        this.id = DbUtils.getIntValue(sql, BaseTable.getIdColumn());
    }

    @Override
    public final boolean validate() {
        if (!isLocalObject()) {
            Log.d("is_valid", "skip check valid " + getClass().getSimpleName());
            return true;
        }

        Log.d("is_valid", "check valid " + getClass().getSimpleName());
        // the result of the base check decides
        return super.validate();
    }
}
