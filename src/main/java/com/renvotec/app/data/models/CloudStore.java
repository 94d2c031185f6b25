/*
 * Extends the local store model with a text cloud id and keeps it in step with its Firebase
 * counterpart. A Firebase record can seed an object with its cloud id and a looked-up row id, and
 * updateFromFirebase then copies the record's fields, with ids -3, -2 and -1 taken straight from
 * the cloud id. For local objects, save and delete first call ensureCloudId. They then run the
 * base operation and, on success, record a StoreWrapper through transactionManager, all between
 * beginTransaction and commitTransaction. Non-local objects use the base save and delete directly
 * and skip validation. The constructors pass the object to the app component's injectCloudStore,
 * and transactionManager is never assigned in this class.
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
import com.renvotec.app.data.database.orm.tables.CloudStoreTable;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.exception.EmptyCloudIdException;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.impl.wrappers.StoreWrapper;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.StringUtils;

public class CloudStore extends Store implements CloudDbObject<com.renvotec.app.data.models.firebase.Store> {

    public TransactionManager transactionManager;
    public final CloudLogWriter logWriter = new CloudLogWriter();
    /**
     * Filled by initInsert or ensureCloudId, written to the cloud-id column by toContentValues,
     * and matched against the fixed ids by isSystemStoreId.
     */
    public String cloudId;

    public CloudStore() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudStore(this);
    }

    // Checks whether the cloud id is one of the fixed ids -3, -2 or -1
    public static boolean isSystemStoreId(String cloudId) {
        // A null or empty id is never a system id; for example "-2" gives true, while "-4" or "2"
        // gives false.
        return !TextUtils.isEmpty(cloudId) &&
                (cloudId.equals(String.valueOf(-3)) ||
                cloudId.equals(String.valueOf(-2)) ||
                cloudId.equals(String.valueOf(-1)));
    }

    /**
     * Takes only the cloud id from the record and resolves the local row id by lookup; the other
     * fields are left for updateFromFirebase.
     */
    public CloudStore(com.renvotec.app.data.models.firebase.Store fbStore) {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudStore(this);
        this.cloudId = fbStore.getCloudId();
        id = findIdByCloudId(cloudId);
    }

    public final int findIdByCloudId(String cloudId) {
        String sql = CloudStoreTable.getIdSql(cloudId);
        return DbUtils.getIntValue(sql, BaseTable.getIdColumn());
    }

    @Override
    public final void updateFromFirebase(FirebaseObject object) {
        com.renvotec.app.data.models.firebase.Store fbStore = (com.renvotec.app.data.models.firebase.Store) object;
        // Only a positive id reloads the stored row, so fields the Firebase record does not carry
        // keep their database values before hidden, color, name and parent are overwritten.
        if (id > 0) {
            getData(id);
        }
        // System stores take their id from the cloud id itself; for example, cloud id "-1" sets id
        // to -1, replacing any id found by lookup.
        if (isSystemStoreId(cloudId)) {
            id = ConvertUtils.parseIntSafe(cloudId);
        }
        hidden = fbStore.isHidden();
        color = fbStore.getColor();
        name = fbStore.getName();
        parentId = fbStore.getParentStoreId();
    }

    @Override
    public final boolean delete() {
        if (!isLocalObject()) {
            return super.delete();
        }

        // Must run before the base delete, so the object handed to the StoreWrapper below has a
        // cloud id set.
        ensureCloudId();

        boolean result = false;
        // The delete and its sync record share one transaction, and commitTransaction gets result:
        // false if the base delete fails or throws, but true if only saveTransaction throws.
        beginTransaction();
        try {
            result = super.delete();
            if (result) {
                transactionManager.saveTransaction(new StoreWrapper(this, TransactionType.ttDelete));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            logWriter.logSaveError(ex, StringUtils.exceptionToString(ex));
            // Rethrown after logging, so callers still see the failure; the finally block runs
            // first.
            throw ex;
        } finally {
            commitTransaction(result);
        }

        return result;
    }

    @Override
    public final void initInsert(int insertId) {
        super.initInsert(insertId);
        // A new row gets a fresh cloud id from CloudDbHelper right after the base insert setup.
        cloudId = CloudDbHelper.getCloudId();
    }

    @Override
    public final boolean save() {
        if (!isLocalObject()) {
            return super.save();
        }

        ensureCloudId();

        // Captured before super.save, so the transaction type reflects the state the object had
        // when save was called.
        DbState oldDbState = getDbState();
        boolean result = false;
        beginTransaction();
        try {
            result = super.save();
            if (result) {
                transactionManager.saveTransaction(new StoreWrapper(this, TransactionType.fromState(oldDbState)));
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

    @Override
    public final ContentValues toContentValues() {
        ContentValues cv = super.toContentValues();
        // Adds the cloud id to the base column set, so each write that uses these values stores it
        // with the Store fields.
        cv.put(CloudStoreTable.getCloudIdColumn(), cloudId);
        return cv;
    }

    @Override
    public final String toString() {
        return "storeId: " + id + " cloudId: " + cloudId + " name: " + name;
    }

    @Override
    public final boolean isNameUnique() {
        Cursor cursor = null;
        try {
            String sql;
            // Edit checks query by row id and cloud id, insert checks by cloud id only, and any
            // other state runs no query and goes straight to the base check.
            switch (dbState) {
                case dsEdit:
                    sql = CloudStoreTable.getCheckDuplicateSql(id, cloudId);
                    cursor = dbHelper.execQuery(sql, null);
                    // A matching row returns true at once and skips the base name check; the
                    // finally block still closes the cursor.
                    if (cursor.getCount()!=0) return true;
                    break;
                case dsInsert:
                    sql = CloudStoreTable.getCheckDuplicateSql(cloudId);
                    cursor = dbHelper.execQuery(sql, null);
                    if (cursor.getCount()!=0) return true;
                    break;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }

        return super.isNameUnique();
    }

    @Override
    public final boolean validate() {
        if (!isLocalObject()) {
            Log.d("is_valid", "skip check valid " + getClass().getSimpleName());
            return true;
        }

        Log.d("is_valid", "check valid " + getClass().getSimpleName());

        // This path also returns true once the base validation has run.
        super.validate();
        return true;
    }

    public final void ensureCloudId() {
        if (!TextUtils.isEmpty(cloudId)) {
            return;
        }

        // Reaching here while edited is reported as a non-fatal EmptyCloudIdException, and
        // recovery still goes on.
        if (isEdited()) {
            NonFatalCrashTrackerKt.reportNonFatal(new EmptyCloudIdException());
        }

        // Tries the id stored for this row first, then falls back to a fresh one from
        // CloudDbHelper.
        String foundCloudId = findCloudIdById(id);
        if (TextUtils.isEmpty(foundCloudId)) {
            foundCloudId = CloudDbHelper.getCloudId();
        }

        cloudId = foundCloudId;
        // Marks that the id had to be filled in, whichever source supplied it.
        setHadEmptyId(true);
    }

    public final String findCloudIdById(int id) {
        // Stores -3 and -2 use their local id as cloud id
        if (this.id == -3 || this.id == -2) {
            return String.valueOf(id);
        }

        // Reads the cloud-id column of the row matched by the id query.
        String sql = CloudStoreTable.getCloudIdSql(id);
        return DbUtils.getStringValue(sql, CloudStoreTable.getCloudIdColumn());
    }
}
