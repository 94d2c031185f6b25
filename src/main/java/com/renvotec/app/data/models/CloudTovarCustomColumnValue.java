/*
 * Custom column value of a product that records local changes for cloud sync and applies remote
 * entries. For a local object, save and delete first make sure it has a cloud id. They then run
 * the inherited database operation between beginTransaction and commitTransaction, reload the
 * owning column into cloudCustomColumn and hand a TovarCustomColumnValueWrapper to the
 * TransactionManager. Objects that are not local skip all of this and only touch the database.
 * updateFromFirebase turns the remote cloud ids of the product, column and list entry into local
 * row ids.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarCustomColumnValueTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarCustomListValueTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarTable;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.models.exception.EmptyCloudIdException;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.impl.wrappers.TovarCustomColumnValueWrapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.StringUtils;

import javax.inject.Inject;

public class CloudTovarCustomColumnValue extends TovarCustomColumnValue implements CloudDbObject<com.renvotec.app.data.models.firebase.TovarCustomColumnValue> {

    /**
     * Id shared with the cloud; buildValues writes it to the table, and prepareInsert, reset or
     * ensureCloudId fill it.
     */
    public String cloudId;
    /**
     * Column sent along with the wrapper; set from the remote entry in updateFromFirebase, and
     * reloaded from tovarColumnId before save and delete record a transaction.
     */
    public CloudTovarCustomColumn cloudCustomColumn;

    public CloudLogWriter logWriter;
    @Inject
    public TransactionManager transactionManager;

    /**
     * Creates the log writer and asks the app component to inject transactionManager, which save
     * and delete use for local objects.
     */
    public CloudTovarCustomColumnValue() {
        super();
        logWriter = new CloudLogWriter();
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudTovarCustomColumnValue(this);
    }

    /**
     * Runs only the implicit superclass constructor: the id argument is ignored, no injection
     * happens and logWriter stays null.
     */
    public CloudTovarCustomColumnValue(int id) {
    }

    /**
     * Loads the stored row first when valueId is set, so fields the remote entry does not carry
     * keep their stored values, then overwrites value, column and product.
     */
    @Override
    public final void updateFromFirebase(FirebaseObject value) {
        com.renvotec.app.data.models.firebase.TovarCustomColumnValue firebaseValue = (com.renvotec.app.data.models.firebase.TovarCustomColumnValue) value;
        if (this.valueId > 0) {
            getData(this.valueId);
        }

        this.value = firebaseValue.getValue();
        // Both ids start at -1 and stay there when the remote entry has no column, no product id,
        // or a product id with no local row.
        this.tovarId = -1;
        this.tovarColumnId = -1;
        if (firebaseValue.getCustomColumn() != null) {
            CloudTovarCustomColumn column = new CloudTovarCustomColumn(firebaseValue.getCustomColumn());
            this.cloudCustomColumn = column;
            this.column = column;
            this.tovarColumnId = column.columnId;
            // For list columns the remote value is a list entry's cloud id, swapped for that
            // entry's local row id kept as text: an entry stored at row 7 gives value "7". An
            // empty value is left as is.
            if (CustomColumnType.valueOf(firebaseValue.getCustomColumn().getType()).isList()) {
                if (!TextUtils.isEmpty(firebaseValue.getValue())) {
                    new CloudTovarCustomListColumnValue();
                    this.value = String.valueOf(DbUtils.getIntValue(CloudTovarCustomListValueTable.getIdSql(firebaseValue.getValue()), BaseTable.getIdColumn()));
                }
            }
        }

        if (!TextUtils.isEmpty(firebaseValue.getTovarId())) {
            String firebaseTovarId = firebaseValue.getTovarId();
            new CloudTovar();
            int tovarRowId = DbUtils.getIntValue(CloudTovarTable.getIdSql(firebaseTovarId), BaseTable.getIdColumn());
            // tovarId is set only when the lookup returns a row id above zero.
            if (tovarRowId > 0) {
                CloudTovar tovar = new CloudTovar();
                tovar.tovarId = tovarRowId;
                this.tovarId = tovarRowId;
            }
        }
    }

    /**
     * Objects that are not local are deleted without recording a transaction and report true
     * whatever the inherited delete returns.
     */
    @Override
    public final boolean delete() {
        if (!isLocalObject()) {
            super.delete();
            return true;
        }

        // Runs before the transaction so the wrapper carries a cloud id.
        ensureCloudId();

        boolean result = false;
        beginTransaction();
        try {
            // result becomes true once the inherited delete returns without throwing.
            super.delete();
            result = true;
            if (tovarColumnId > 0) {
                CloudTovarCustomColumn customColumn = new CloudTovarCustomColumn();
                customColumn.getData(tovarColumnId);
                cloudCustomColumn = customColumn;
            }
            // Delete wrappers go straight to saveTransaction, while save only queues its wrapper
            // in pendingWrappers.
            transactionManager.saveTransaction(new TovarCustomColumnValueWrapper(this, TransactionType.ttDelete));
        } catch (Exception ex) {
            ex.printStackTrace();
            logWriter.logSaveError(ex, StringUtils.exceptionToString(ex));
            result = false;
        } finally {
            commitTransaction(result);
        }

        return result;
    }

    @Override
    public final boolean save() {
        if (!isLocalObject()) {
            return super.save();
        }

        ensureCloudId();

        boolean result = false;
        // Read before the inherited save so the transaction type comes from the state the object
        // had when save was called.
        DbState state = getDbState();
        beginTransaction();
        try {
            result = super.save();
            if (result) {
                if (tovarColumnId > 0) {
                    CloudTovarCustomColumn customColumn = new CloudTovarCustomColumn();
                    customColumn.getData(tovarColumnId);
                    cloudCustomColumn = customColumn;
                }
                // Queued in pendingWrappers rather than saved at once, and only when the inherited
                // save reported success.
                transactionManager.pendingWrappers.add(new TovarCustomColumnValueWrapper(this, TransactionType.fromState(state)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            logWriter.logSaveError(ex, StringUtils.exceptionToString(ex));
            throw ex;
        } finally {
            commitTransaction(result);
        }

        return result;
    }

    /**
     * Gives each newly prepared row a fresh cloud id.
     */
    @Override
    public final void prepareInsert(int tovarId) {
        super.prepareInsert(tovarId);
        cloudId = CloudDbHelper.getCloudId();
    }

    @Override
    public final String toString() {
        return "id : " + valueId + " cloud id : " + cloudId + " value " + getDisplayValue() + " tovarId : " + tovarId + " columnId : " + tovarColumnId;
    }

    /**
     * Adds the cloud id column to the values built by the superclass.
     */
    @Override
    public final ContentValues buildValues() {
        ContentValues contentValues = super.buildValues();
        contentValues.put(CloudTovarCustomColumnValueTable.getCloudIdColumn(), cloudId);

        return contentValues;
    }

    /**
     * Only assigns a new cloud id; the superclass reset is not called.
     */
    @Override
    public final void reset() {
        cloudId = CloudDbHelper.getCloudId();
    }

    /**
     * Fills a missing cloud id from the stored row found by valueId, or generates a new one when
     * that lookup gives null or empty. An edited object missing its id is reported as non-fatal,
     * and setHadEmptyId(true) marks that the id was missing.
     */
    public final void ensureCloudId() {
        if (TextUtils.isEmpty(cloudId)) {
            if (isEdited()) {
                NonFatalCrashTrackerKt.reportNonFatal(new EmptyCloudIdException());
            }
            String sql = CloudTovarCustomColumnValueTable.getCloudIdSql(valueId);
            String cloudId = DbUtils.getStringValue(sql, CloudTovarCustomColumnValueTable.getCloudIdColumn());
            this.cloudId = TextUtils.isEmpty(cloudId) ? CloudDbHelper.getCloudId() : cloudId;
            setHadEmptyId(true);
        }
    }
}
