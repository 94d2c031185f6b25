/*
 * Extends the local tag model with a cloud id and the same local-change tracking as stores. For
 * local objects, save and delete fill a missing cloud id, run the base operation inside a
 * transaction and, on success, record a TagWrapper through transactionManager. updateFromFirebase
 * reloads the stored row for a positive id, then copies name, color and tag type from the Firebase
 * tag. The no-argument constructor creates the log writer and passes the object to injectCloudTag,
 * while the int constructor does neither. Non-local objects use the base save and delete directly
 * and skip validation.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.CloudTagTable;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.exception.EmptyCloudIdException;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.impl.wrappers.TagWrapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.StringUtils;

public class CloudTag extends Tag implements CloudDbObject<com.renvotec.app.data.models.firebase.Tag> {

    public TransactionManager transactionManager;
    /**
     * Read on the catch paths of local save and delete to log the exception before it is rethrown.
     */
    public CloudLogWriter logWriter;
    public String cloudId;

    @Override
    public final void updateFromFirebase(FirebaseObject object) {
        com.renvotec.app.data.models.firebase.Tag fbTag = (com.renvotec.app.data.models.firebase.Tag) object;
        // Only a positive id reloads the stored row, so fields other than name, color and type
        // keep their database values.
        if (id > 0) {
            getData(id);
        }
        name = fbTag.getName();
        color = fbTag.getColor();
        type = fbTag.getTagType();
    }

    @Override
    public final boolean delete() {
        if (!isLocalObject()) {
            return super.delete();
        }

        // Runs before the base delete, so the TagWrapper below receives an object with a cloud id.
        ensureCloudId();

        boolean result = false;
        // commitTransaction gets result: false if the base delete fails or throws, true if only
        // saveTransaction throws.
        beginTransaction();
        try {
            result = super.delete();
            if (result) {
                transactionManager.saveTransaction(new TagWrapper(this, TransactionType.ttDelete));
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
    public final void initInsert() {
        super.initInsert();
        // Each new tag gets a fresh cloud id right after the base insert setup.
        cloudId = CloudDbHelper.getCloudId();
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues cv = super.toContentValues();
        cv.put(CloudTagTable.getCloudIdColumn(), cloudId);
        return cv;
    }

    @Override
    public final boolean save() {
        if (!isLocalObject()) {
            return super.save();
        }

        ensureCloudId();

        // Captured before super.save, so the transaction type follows the state at the time of the
        // call.
        DbState oldDbState = getDbState();
        boolean result = false;
        beginTransaction();
        try {
            result = super.save();
            if (result) {
                transactionManager.saveTransaction(new TagWrapper(this, TransactionType.fromState(oldDbState)));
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
    public final boolean isNameUnique() {
        Cursor cursor = null;
        try {
            String sql;
            // Edit checks use row id and cloud id, insert checks only the cloud id, and other
            // states fall through to the base check.
            switch (dbState) {
                case dsEdit:
                    sql = CloudTagTable.getCheckDuplicateSql(id, cloudId);
                    cursor = dbHelper.execQuery(sql, null);
                    // Any matching row returns true at once, skipping the base name check.
                    if (cursor.getCount()!=0) return true;
                    break;
                case dsInsert:
                    sql = CloudTagTable.getCheckDuplicateSql(cloudId);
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

        // This path returns true once the base validation has run.
        super.validate();
        return true;
    }

    public CloudTag() {
        logWriter = new CloudLogWriter();
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudTag(this);
    }

    public final void ensureCloudId() {
        if (!TextUtils.isEmpty(cloudId)) {
            return;
        }

        // An edited tag without a cloud id is reported as non-fatal, and the id is still filled
        // below.
        if (isEdited()) {
            NonFatalCrashTrackerKt.reportNonFatal(new EmptyCloudIdException());
        }

        // Reads the stored cloud id for this row, with no special case for fixed ids, and falls
        // back to a new one from CloudDbHelper.
        String foundCloudId = DbUtils.getStringValue(CloudTagTable.getCloudIdSql(id), CloudTagTable.getCloudIdColumn());
        if (TextUtils.isEmpty(foundCloudId)) {
            foundCloudId = CloudDbHelper.getCloudId();
        }

        cloudId = foundCloudId;
        // Set whichever source supplied the id.
        this.setHadEmptyId(true);
    }

    // Creates an instance without injection and without a log writer
    public CloudTag(int marker) {}
}
