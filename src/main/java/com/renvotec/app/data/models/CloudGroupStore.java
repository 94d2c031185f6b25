/*
 * Keeps a row linking a group to a store in step with its cloud copy. When built from Firebase, it
 * finds its local recordId by cloud id, and updateFromFirebase then maps the Firebase group and
 * store ids to local ids. For local objects, save and delete ensure a cloud id, write within a
 * database transaction and queue a GroupStoreWrapper sync record through the injected
 * TransactionManager.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudGroupStoreTable;
import com.renvotec.app.data.database.orm.tables.CloudGroupTable;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.exception.EmptyCloudIdException;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.impl.wrappers.GroupStoreWrapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.StringUtils;

import javax.inject.Inject;

public class CloudGroupStore extends GroupStore
        implements CloudDbObject<com.renvotec.app.data.models.firebase.GroupStore> {
    public final CloudLogWriter logWriter = new CloudLogWriter();

    @Inject
    public TransactionManager transactionManager;

    public String cloudId;

    public CloudGroupStore() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudGroupStore(this);
    }

    /**
     * recordId is looked up from the local row whose cloud id matches the Firebase one.
     */
    public CloudGroupStore(com.renvotec.app.data.models.firebase.GroupStore firebaseGroupStore) {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudGroupStore(this);

        cloudId = firebaseGroupStore.getCloudId();

        String idSql = CloudGroupStoreTable.getIdSql(cloudId);
        recordId = DbUtils.getIntValue(idSql, BaseTable.getIdColumn());
    }

    @Override
    public final void updateFromFirebase(FirebaseObject object) {
        com.renvotec.app.data.models.firebase.GroupStore firebaseGroupStore = (com.renvotec.app.data.models.firebase.GroupStore) object;
        if (recordId > 0) {
            getData(recordId);
        }

        CloudTovarGroup group = new CloudTovarGroup();
        // The Firebase group id is a cloud id; the local group id comes from the row that matches
        // it.
        groupId = DbUtils.getIntValue(CloudGroupTable.getIdSql(firebaseGroupStore.getGroupId()), BaseTable.getIdColumn());

        int storeIdValue;
        // When keepId is true, the store id text is already a local id and is parsed directly, so
        // non-numeric text throws NumberFormatException; otherwise CloudStore resolves it by cloud
        // id.
        if (firebaseGroupStore.keepId()) {
            storeIdValue = Integer.parseInt(firebaseGroupStore.getStoreId());
        } else {
            CloudStore store = new CloudStore();
            storeIdValue = store.findIdByCloudId(firebaseGroupStore.getStoreId());
        }
        storeId = storeIdValue;
    }

    @Override
    public final boolean delete() {
        // Non-local deletes bypass the cloud id and the sync record, and report true whatever the
        // base delete returns.
        if (!isLocalObject()) {
            super.delete();
            return true;
        }

        boolean result = false;
        ensureCloudId();

        beginTransaction();
        try {
            super.delete();
            result = true;
            transactionManager.saveTransaction(new GroupStoreWrapper(this, TransactionType.ttDelete));
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            // Unlike CloudExpenseCategory.delete, errors are rethrown; commitTransaction gets true
            // if only saveTransaction failed, and false if the base delete threw.
            throw e;
        } finally {
            commitTransaction(result);
        }
        return result;
    }

    @Override
    public final ContentValues toContentValues() {
        // Adds the cloud id column to the base values so it is stored with the row.
        ContentValues values = super.toContentValues();
        values.put(CloudGroupStoreTable.getCloudIdColumn(), cloudId);
        return values;
    }

    public final void ensureCloudId() {
        // For a null or empty cloudId, an edited object is reported as non-fatal. The stored cloud
        // id for recordId is then reused, or a fresh one is generated, and hadEmptyId is set.
        if (TextUtils.isEmpty(cloudId)) {
            if (isEdited()) {
                NonFatalCrashTrackerKt.reportNonFatal(new EmptyCloudIdException());
            }

            String cloudIdFromDb = DbUtils.getStringValue(CloudGroupStoreTable.getCloudIdSql(recordId), CloudGroupStoreTable.getCloudIdColumn());
            cloudId = TextUtils.isEmpty(cloudIdFromDb) ? CloudDbHelper.getCloudId() : cloudIdFromDb;
            setHadEmptyId(true);
        }
    }

    @Override
    public final boolean save() {
        if (!isLocalObject()) {
            return super.save();
        }
        ensureCloudId();

        boolean result = false;
        // Taken before super.save so the sync entry's type reflects the state when save was
        // called.
        DbState dbState = getDbState();
        beginTransaction();
        try {
            result = super.save();
            if (result) {
                // Only a successful write gets a sync record.
                transactionManager.saveTransaction(new GroupStoreWrapper(this, TransactionType.fromState(dbState)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            throw e;
        } finally {
            commitTransaction(result);
        }

        return result;
    }

    @Override
    public final String toString() {
        return "id: " + recordId +
                " cloudId: " + cloudId +
                " storeId: " + storeId +
                " groupId: " + groupId;
    }

}
