/*
 * A product-to-tags link that, when changed locally, also queues a sync transaction carrying the
 * tags' cloud ids. save, delete and saveTags share one path: hand off to the parent for non-local
 * objects; otherwise ensure cloudId, open a transaction, run the parent operation, queue a
 * TovarTagWrapper and pass the outcome to commitTransaction. For incoming data, the Firebase
 * constructor resolves the local id from cloudId, and updateFromFirebase maps the remote tag and
 * product cloud ids to local ids and copies the tag list. getCloudTagIds does the reverse mapping,
 * from local tag ids to cloud ids, for outgoing transactions.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudTagTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarTagTable;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.exception.EmptyCloudIdException;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.impl.wrappers.TovarTagWrapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.StringUtils;
import com.renvotec.app.data.models.firebase.FirebaseObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CloudTovarTag extends TovarTag implements CloudDbObject<com.renvotec.app.data.models.firebase.TovarTag> {

    @Inject
    public TransactionManager transactionManager;
    public final CloudLogWriter logWriter = new CloudLogWriter();
    /**
     * Cloud ids of the product's tags, filled from Firebase in updateFromFirebase or from local
     * ids in saveTags; being final, it is only cleared and refilled, never replaced.
     */
    public final ArrayList<String> cloudTagIds = new ArrayList<>();
    public String cloudId;

    public CloudTovarTag() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudTovarTag(this);
    }

    public CloudTovarTag(com.renvotec.app.data.models.firebase.TovarTag cloudTovarTag) {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudTovarTag(this);
        this.cloudId = cloudTovarTag.getCloudId();
        // Resolves the local id from the cloud id, so updateFromFirebase can load an existing
        // row.
        this.id = DbUtils.getIntValue(CloudTovarTagTable.getIdSql(cloudId), BaseTable.getIdColumn());
    }

    @Override
    public final void updateFromFirebase(FirebaseObject object) {
        com.renvotec.app.data.models.firebase.TovarTag cloudTovarTag = (com.renvotec.app.data.models.firebase.TovarTag) object;
        if (id > 0) getData(id);

        // tag
        CloudTag cloudTag = new CloudTag();
        String tagCloudId = cloudTovarTag.getTagId();
        // This local id shadows the id field, so resolving tagId and tovarId leaves the object's
        // own id unchanged.
        int id = DbUtils.getIntValue(CloudTagTable.getIdSql(tagCloudId), BaseTable.getIdColumn());
        this.tagId = id;

        // tovar
        CloudTovar cloudTovar = new CloudTovar();
        String tovarCloudId = cloudTovarTag.getTovarId();
        id = DbUtils.getIntValue(CloudTovarTable.getIdSql(tovarCloudId), BaseTable.getIdColumn());
        this.tovarId = id;

        // tags
        List<String> cloudTagIds = cloudTovarTag.getTagIds();
        // Clearing and then calling addAll replaces the list in place, so earlier entries never
        // survive an update.
        this.cloudTagIds.clear();
        this.cloudTagIds.addAll(cloudTagIds);
    }

    /**
     * Maps each local tag id to its stored cloud id with one query per id, keeping input order and
     * size; ids [3, 7] give a two-element list, and an empty input gives an empty list.
     */
    public static ArrayList<String> getCloudTagIds(ArrayList<Integer> tagsIds) {
        ArrayList<String> tagCloudIds = new ArrayList<>();
        CloudTag cloudTag = new CloudTag();
        for (Integer tagId : tagsIds) {
            String tagCloudId = DbUtils.getStringValue(CloudTagTable.getCloudIdSql(tagId), CloudTagTable.getCloudIdColumn());
            tagCloudIds.add(tagCloudId);
        }
        return tagCloudIds;
    }

    /**
     * An existing cloudId is kept; otherwise the stored value for id is used, or a new one is
     * created, and the had-empty-id flag is set.
     */
    public final void ensureCloudId() {
        if (!TextUtils.isEmpty(cloudId)) {
            return;
        }

        if (isEdited()) {
            NonFatalCrashTrackerKt.reportNonFatal(new EmptyCloudIdException());
        }

        String cloudIdFromDb = DbUtils.getStringValue(CloudTovarTagTable.getCloudIdSql(id), CloudTovarTagTable.getCloudIdColumn());

        cloudId = TextUtils.isEmpty(cloudIdFromDb) ? CloudDbHelper.getCloudId() : cloudIdFromDb;

        setHadEmptyId(true);
    }

    @Override
    public final boolean save() {
        if (!isLocalObject()) {
            return super.save();
        }

        ensureCloudId();

        boolean result = false;
        // Captured before super.save, so the transaction type reflects the state before saving.
        DbState dbState = getDbState();

        beginTransaction();
        try {
            result = super.save();
            if (result) {
                transactionManager.saveTransaction(new TovarTagWrapper(this, TransactionType.fromState(dbState)));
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

    /**
     * Unlike save, delete ignores any result of super.delete: success means only that no exception
     * was thrown, and in that case the transaction is always queued.
     */
    @Override
    public final boolean delete() {
        if (!isLocalObject()) {
            // Non-local objects report true whatever the parent delete did.
            super.delete();
            return true;
        }

        ensureCloudId();

        boolean result = false;

        beginTransaction();

        try {
            super.delete();
            result = true;
            transactionManager.saveTransaction(new TovarTagWrapper(this, TransactionType.ttDelete));
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            // If super.delete throws, result is still false when commitTransaction runs; if
            // saveTransaction throws, result is already true, and in both cases the exception is
            // rethrown after logging.
            throw e;
        } finally {
            commitTransaction(result);
        }

        return result;
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues cv = super.toContentValues();
        cv.put(CloudTovarTagTable.getCloudIdColumn(), cloudId);
        return cv;
    }

    /**
     * Inserts all links for the product with a single SQL statement built from tovarId and the tag
     * id list, and returns execQuery's result.
     */
    @Override
    public final boolean insertTags(int tovarId, ArrayList<Integer> tags) {
        String sql = CloudTovarTagTable.getInsertTovarTagsSql(tovarId, tags);
        return dbHelper.execQuery(sql);
    }

    @Override
    public final boolean saveTags(int tovarId, ArrayList<Integer> tags) {
        if (!isLocalObject()) {
            return super.saveTags(tovarId, tags);
        }

        ensureCloudId();

        boolean result = false;

        beginTransaction();
        try {
            result = super.saveTags(tovarId, tags);
            if (result) {
                // Set only after the parent save succeeds, so the wrapper carries the product and
                // the cloud ids of exactly the tags just saved; an exception yields false instead
                // of being rethrown.
                this.tovarId = tovarId;
                ArrayList<String> newTags = getCloudTagIds(tags);
                this.cloudTagIds.clear();
                this.cloudTagIds.addAll(newTags);
                transactionManager.saveTransaction(new TovarTagWrapper(this, TransactionType.ttAdd));
            }
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            result = false;
        } finally {
            commitTransaction(result);
        }

        return result;
    }
}
