/*
 * Custom column model that carries a cloudId and, for local objects, records each save and delete
 * as a sync transaction inside the same database transaction. Objects not marked local go straight
 * to the base save, delete and validate. Delete reloads the stored cloud id before ensureCloudId,
 * returns the base result and logs exceptions instead of rethrowing; save logs and rethrows.
 * setDefaults assigns a fresh id, readFromCursor reads the stored one, and isNameDuplicate checks
 * the cloud id before the base check.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.CloudCustomColumnTable;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.customcolumns.CustomColumn;
import com.renvotec.app.data.models.exception.EmptyCloudIdException;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.impl.wrappers.CustomColumnWrapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.StringUtils;

import javax.inject.Inject;

public class CloudCustomColumn extends CustomColumn implements CloudDbObject<com.renvotec.app.data.models.firebase.CustomColumn> {

    @Inject
    public TransactionManager transactionManager;
    /**
     * Set only by the no-argument constructor.
     */
    public CloudLogWriter logWriter;

    public String cloudId;

    public CloudCustomColumn() {
        logWriter = new CloudLogWriter();
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudCustomColumn(this);
    }

    // Creates an instance without the log writer and without dependency injection
    public CloudCustomColumn(int i) {}

    /**
     * Only acts when cloudId is empty. An edited object is reported as non-fatal, then the stored
     * id is read by columnId, a new id is generated if none is stored, and hadEmptyId is set.
     */
    public final void ensureCloudId() {
        if (TextUtils.isEmpty(this.cloudId)) {
            if (isEdited()) {
                NonFatalCrashTrackerKt.reportNonFatal(new EmptyCloudIdException());
            }
            String cloudId = DbUtils.getStringValue(CloudCustomColumnTable.getCloudIdSql(this.columnId), CloudCustomColumnTable.getCloudIdColumn());
            if (TextUtils.isEmpty(cloudId)) {
                cloudId = CloudDbHelper.getCloudId();
            }
            this.cloudId = cloudId;
            setHadEmptyId(true);
        }
    }

    @Override
    public final void updateFromFirebase(FirebaseObject firebaseObject) {
        // The argument must be a firebase CustomColumn, or the cast throws. The stored row is
        // loaded first when columnId is positive.
        com.renvotec.app.data.models.firebase.CustomColumn firebaseColumn = (com.renvotec.app.data.models.firebase.CustomColumn) firebaseObject;

        if (this.columnId > 0) {
            getData(this.columnId);
        }
        this.columnName = firebaseColumn.getName();
        // valueOf throws IllegalArgumentException if the remote type is not the name of a
        // CustomColumnType constant.
        this.columnType = CustomColumnType.valueOf(firebaseColumn.getType());
        this.innerDoc = firebaseColumn.isUseInnerDoc();
        this.outerDoc = firebaseColumn.isUseOuterDoc();
        this.inventDoc = firebaseColumn.isUseInventDoc();
        this.moveDoc = firebaseColumn.isUseMoveDoc();
        this.excelName = firebaseColumn.getExcelColumnName();
        this.sortOrder = firebaseColumn.getSort();
    }

    @Override
    public final boolean delete() {
        if (!isLocalObject()) {
            return super.delete();
        }

        boolean success = false;
        // The in-memory id is replaced by the stored one. If none is stored, ensureCloudId
        // generates a new id.
        this.cloudId = DbUtils.getStringValue(CloudCustomColumnTable.getCloudIdSql(this.columnId), CloudCustomColumnTable.getCloudIdColumn());
        ensureCloudId();

        beginTransaction();
        try {
            success = super.delete();
            if (success) {
                transactionManager.saveTransaction(new CustomColumnWrapper(this, TransactionType.ttDelete));
            }
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            success = false;
        } finally {
            commitTransaction(success);
        }
        return success;
    }

    @Override
    public final void setDefaults() {
        super.setDefaults();
        // Each column given defaults also gets a fresh cloud id.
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
                transactionManager.saveTransaction(new CustomColumnWrapper(this, transactionType));
            }
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            // The error is logged and rethrown after the finally block ends the transaction.
            throw e;
        } finally {
            commitTransaction(success);
        }

        return success;
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put(CloudCustomColumnTable.getCloudIdColumn(), cloudId);
        return contentValues;
    }

    @Override
    public final void readFromCursor(Cursor cursor) {
        super.readFromCursor(cursor);
        this.cloudId = DbUtils.getStringColumn(cursor, CloudCustomColumnTable.getCloudIdColumn());
    }

    @Override
    public final boolean isNameDuplicate() {
        Cursor cursor = null;
        try {
            switch (dbState) {
                case dsInsert:
                    String sql = CloudCustomColumnTable.getCheckDuplicateSql(cloudId);
                    cursor = dbHelper.execQuery(sql, null);
                    if (cursor.getCount() != 0) {
                        return true;
                    }
                    break;
                case dsEdit:
                    sql = CloudCustomColumnTable.getCheckDuplicateSql(this.columnId, this.cloudId);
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

        return super.isNameDuplicate();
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
