/*
 * List entry of a custom column, holding name, color and sort, that records local changes for
 * cloud sync. For local objects, save and delete ensure a cloud id and run the inherited operation
 * between beginTransaction and commitTransaction. They then pass a
 * TovarCustomListColumnValueWrapper straight to TransactionManager.saveTransaction; other objects
 * only touch the database. updateFromFirebase maps the remote list id to a local column row id and
 * copies the display fields.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarCustomColumnTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarCustomListValueTable;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.data.models.exception.EmptyCloudIdException;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.impl.wrappers.TovarCustomListColumnValueWrapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.StringUtils;

import javax.inject.Inject;

public class CloudTovarCustomListColumnValue extends TovarCustomListColumnValue implements CloudDbObject<com.renvotec.app.data.models.firebase.TovarCustomListColumnValue>{

    /**
     * Id shared with the cloud; written by buildValues, created in prepareInsert and filled in by
     * ensureCloudId when missing.
     */
    public String cloudId;

    public final CloudLogWriter logWriter = new CloudLogWriter();
    @Inject
    public TransactionManager transactionManager;

    /**
     * Injects transactionManager through the app component; logWriter is already set by its field
     * initializer.
     */
    public CloudTovarCustomListColumnValue() {
        super();
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudTovarCustomListColumnValue(this);
    }

    /**
     * Builds an object for a remote entry. id is the local row id found by the entry's cloud
     * id, taken as DbUtils returns it.
     */
    public CloudTovarCustomListColumnValue(com.renvotec.app.data.models.firebase.TovarCustomListColumnValue firebaseValue) {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudTovarCustomListColumnValue(this);
        cloudId = firebaseValue.getCloudId();
        id = DbUtils.getIntValue(CloudTovarCustomListValueTable.getIdSql(cloudId), BaseTable.getIdColumn());
    }

    /**
     * Loads the stored row first when id is set, then overwrites the column and display fields
     * from the remote entry.
     */
    @Override
    public final void updateFromFirebase(FirebaseObject value) {
        com.renvotec.app.data.models.firebase.TovarCustomListColumnValue firebaseValue = (com.renvotec.app.data.models.firebase.TovarCustomListColumnValue) value;
        if (this.id > 0) {
            getData(this.id);
        }

        new CloudTovarCustomColumn();
        // The remote list id is a column cloud id; columnId takes whatever local row id the lookup
        // returns.
        int columnId = DbUtils.getIntValue(CloudTovarCustomColumnTable.getIdSql(firebaseValue.getListId()), BaseTable.getIdColumn());

        this.columnId = columnId;
        this.name = firebaseValue.getValue();
        this.color = firebaseValue.getColor();
        this.sort = firebaseValue.getSort();
    }

    /**
     * Non-local objects are deleted without a transaction record and report true regardless of the
     * inherited result.
     */
    @Override
    public final boolean delete() {
        if (!isLocalObject()) {
            super.delete();
            return true;
        }

        ensureCloudId();

        boolean result = false;
        beginTransaction();
        try {
            super.delete();
            result = true;
            transactionManager.saveTransaction(new TovarCustomListColumnValueWrapper(this, TransactionType.ttDelete));
        } catch (Exception ex) {
            ex.printStackTrace();
            logWriter.logSaveError(ex, StringUtils.exceptionToString(ex));
            throw ex;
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
        // Captured before saving so the transaction type reflects the state at call time.
        DbState state = getDbState();
        beginTransaction();
        try {
            result = super.save();
            if (result) {
                // Recorded only when the inherited save reported success.
                transactionManager.saveTransaction(new TovarCustomListColumnValueWrapper(this, TransactionType.fromState(state)));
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
     * Each newly prepared entry gets a fresh cloud id.
     */
    @Override
    public final void prepareInsert() {
        super.prepareInsert();
        cloudId = CloudDbHelper.getCloudId();
    }

    /**
     * Adds the cloud id column to the values built by the superclass.
     */
    @Override
    public final ContentValues buildValues()   {
        ContentValues column_values = super.buildValues();
        column_values.put(CloudTovarCustomListValueTable.getCloudIdColumn(), cloudId);
        return column_values;
    }

    /**
     * Fills a missing cloud id from the stored row, or generates one. A null or empty lookup result
     * falls back to a new id. An edited object without an id is
     * reported as non-fatal.
     */
    public final void ensureCloudId() {
        if (TextUtils.isEmpty(cloudId)) {
            if (isEdited()) {
                NonFatalCrashTrackerKt.reportNonFatal(new EmptyCloudIdException());
            }
            String sql = CloudTovarCustomListValueTable.getCloudIdSql(id);
            String cloudId = DbUtils.getStringValue(sql, CloudTovarCustomListValueTable.getCloudIdColumn());
            this.cloudId = TextUtils.isEmpty(cloudId) ? CloudDbHelper.getCloudId() : cloudId;
            setHadEmptyId(true);
        }
    }
}
