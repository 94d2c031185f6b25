/*
 * Product group model that records local changes for cloud sync and applies remote ones. For a
 * local object, each recorded change ensures a cloud id and runs the inherited database operation
 * between beginTransaction and commitTransaction. It then fills the extra fields the sync record
 * carries, such as parentGroup, minQuantityStoreId, selectedIds and moveGroupId, and passes a
 * TovarGroupWrapper to TransactionManager.saveTransaction. Objects that are not local only touch
 * the database, though their save also applies the remote minimum quantity. updateFromFirebase
 * copies a remote group in and resolves its parent by cloud id.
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
import com.renvotec.app.data.database.orm.tables.CloudGroupTable;
import com.renvotec.app.data.database.orm.tables.GroupStockTable;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.exception.EmptyCloudIdException;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.impl.wrappers.TovarGroupWrapper;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.StringUtils;

import javax.inject.Inject;

public class CloudTovarGroup extends TovarGroup implements CloudDbObject<com.renvotec.app.data.models.firebase.TovarGroup>  {

    /**
     * Id shared with the cloud, written to the row by toContentValues.
     */
    public String cloudId;
    /**
     * Parent sent with the wrapper; loaded from parentId by loadParentGroup or built from the
     * remote parent in updateFromFirebase.
     */
    public CloudTovarGroup parentGroup;
    /**
     * Store the minimum quantity applies to: "-2", "-3" or a store cloud id; empty means none.
     */
    public String minQuantityStoreId;
    /**
     * Cloud ids of the groups moved by updateParent, joined by getConcatIds.
     */
    public String selectedIds;
    /**
     * Cloud id of the target parent of a move, or "-1" when there is no parent.
     */
    public String moveGroupId;

    public final CloudLogWriter logWriter = new CloudLogWriter();
    @Inject
    public TransactionManager transactionManager;

    /**
     * Injects transactionManager through the app component.
     */
    public CloudTovarGroup() {
        super();
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudTovarGroup(this);
    }

    /**
     * Builds an object for a remote group; groupId is the local row id found by the group's cloud
     * id, taken as DbUtils returns it.
     */
    public CloudTovarGroup(com.renvotec.app.data.models.firebase.TovarGroup value) {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudTovarGroup(this);
        cloudId = value.getCloudId();
        groupId = DbUtils.getIntValue(CloudGroupTable.getIdSql(cloudId), BaseTable.getIdColumn());
    }

    /**
     * Fills parentGroup only when parentId is positive; otherwise any earlier parentGroup stays as
     * it was.
     */
    public final void loadParentGroup() {
        if (parentId > 0) {
            CloudTovarGroup group = new CloudTovarGroup();
            group.getData(parentId);
            parentGroup = group;
        }
    }

    /**
     * For local objects a transaction is recorded only when the new quantity differs from the
     * stored one; an equal value just goes to the inherited update.
     */
    @Override
    public final boolean updateMinQuantity(int storeId, int groupId, double quantity) {
        if (!isLocalObject()) {
            return super.updateMinQuantity(storeId, groupId, quantity);
        }
        // Stays 0 when no row is found, so setting 0 on a group with no stored value records
        // nothing.
        double currentQuantity = 0;
        Cursor quantityCursor;
        // -3 reads the minimum quantity kept on the group itself, other ids read it per store
        if (storeId == -3) {
            quantityCursor = dbHelper.execQuery(GroupTable.getMinQuantitySql(groupId), null);
            if (quantityCursor.moveToFirst()) {
                currentQuantity = DbUtils.getDoubleColumn(quantityCursor, GroupTable.getMinQuantityColumn());
            }
        } else {
            quantityCursor = dbHelper.execQuery(GroupStockTable.getMinQuantitySql(storeId, groupId), null);
            if (quantityCursor.moveToFirst()) {
                currentQuantity = DbUtils.getDoubleColumn(quantityCursor, GroupStockTable.getMinQuantityColumn());
            }
        }
        DbUtils.closeCursor(quantityCursor);

        Log.d("min_quantity_changed", "currentQuantity = " + currentQuantity + " quantity = " + quantity);
        // Exact double comparison: stored 5.0 and new 5.0 skip the transaction, while new 8.0
        // records one.
        if (quantity != currentQuantity) {
            boolean result = false;
            ensureCloudId();

            beginTransaction();
            try {
                result = super.updateMinQuantity(storeId, groupId, quantity);
                if (result) {
                    // Reloads the row for the groupId argument, which may differ from this
                    // object's groupId, then fills parent and store id for the wrapper.
                    getData(groupId);
                    loadParentGroup();
                    updateMinQuantityStoreId();
                    transactionManager.saveTransaction(new TovarGroupWrapper(this, TransactionType.ttUpdate));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                logWriter.logSaveError(ex, StringUtils.exceptionToString(ex));
                result = false;
            } finally {
                commitTransaction(result);
            }

            return result;
        }

        return super.updateMinQuantity(storeId, groupId, quantity);
    }

    /**
     * Non-local objects are deleted without a transaction record.
     */
    @Override
    public final boolean delete() {
        if (!isLocalObject()) {
            return super.delete();
        }

        ensureCloudId();
        // Parent is loaded before the delete so the wrapper carries it.
        loadParentGroup();

        boolean result = false;
        beginTransaction();
        try {
            result = super.delete();
            if (result) {
                transactionManager.saveTransaction(new TovarGroupWrapper(this, TransactionType.ttDelete));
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
    public final boolean save() {
        // After saving a remote object, it is marked dsEdit. The remote minimum quantity is then
        // applied through the inherited updateMinQuantity, which bypasses this class's recording
        // override.
        if (!isLocalObject()) {

            boolean saved = super.save();

            if (saved) {
                setDbState(DbState.dsEdit);

                int storeId = -1;
                // -2 and -3 are special store ids kept as plain numbers, any other value is a store cloud id
                if (TextUtils.isEmpty(minQuantityStoreId)) {
                    storeId = -1;
                } else if (minQuantityStoreId.equals(String.valueOf(-2))) {
                    storeId = ConvertUtils.parseIntSafe(minQuantityStoreId);
                } else if (minQuantityStoreId.equals(String.valueOf(-3))) {
                    storeId = ConvertUtils.parseIntSafe(minQuantityStoreId);
                } else {
                    CloudStore cloudStore = new CloudStore();
                    cloudStore.cloudId = minQuantityStoreId;
                    storeId = cloudStore.findIdByCloudId(cloudStore.cloudId);
                }

                // An empty store id gives -1 and leaves the saved result as is; "-3" gives store
                // -3 and writes the group-level minimum.
                if (storeId != -1) {
                    saved = super.updateMinQuantity(storeId, groupId, minQuantity);
                }
            }
            return saved;
        }

        ensureCloudId();

        boolean result = false;
        // Captured before saving so the transaction type matches the state at call time.
        DbState state = getDbState();
        beginTransaction();
        try {
            result = super.save();
            if (result) {
                // Parent is loaded only after a successful save so the wrapper carries it.
                loadParentGroup();
                transactionManager.saveTransaction(new TovarGroupWrapper(this, TransactionType.fromState(state)));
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
    public final void prepareInsert(int parentId) {
        super.prepareInsert(parentId);
        cloudId = CloudDbHelper.getCloudId();
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put(CloudGroupTable.getCloudIdColumn(), cloudId);
        return values;
    }

    @Override
    public final String toString() {
        return "groupId: " + groupId +
                " cloudId: " + cloudId +
                " parentGroupId: " + parentId +
                " groupName: " + name +
                " barcode: " + barcode +
                " imageFile: " + getPhoto() +
                " minQuantity: " + minQuantity;
    }

    @Override
    public final String getPhotoFullPath() {
        return getPhoto();
    }

    /**
     * Runs a cloud-specific duplicate query first: edited rows pass groupId and cloudId, inserted
     * rows only cloudId, and other states skip it. Any returned row counts as a duplicate;
     * otherwise the inherited check decides.
     */
    @Override
    public final boolean isNameDuplicate() {
        boolean duplicate = false;
        Cursor c = null;
        try {
            switch (dbState) {
                case dsEdit:
                    c = dbHelper.execQuery(CloudGroupTable.getCheckDuplicateSql(groupId, cloudId), null);
                    duplicate = c.getCount() != 0;
                    break;
                case dsInsert:
                    c = dbHelper.execQuery(CloudGroupTable.getCheckDuplicateSql(cloudId), null);
                    duplicate = c.getCount() != 0;
                    break;
            }
        } finally {
            DbUtils.closeCursor(c);
        }
        return duplicate ? true : super.isNameDuplicate();
    }

    @Override
    public final boolean updateParent(int parentId, String selectedIds) {
        if (!isLocalObject()) {
            return super.updateParent(parentId, selectedIds);
        }

        boolean result = false;
        ensureCloudId();
        beginTransaction();
        try {

            result = super.updateParent(parentId, selectedIds);

            if (result) {
                this.selectedIds = getConcatIds(CloudGroupTable.getCloudIdsSql(selectedIds), CloudGroupTable.getCloudIdColumn());
                this.name = getNamesList(selectedIds);
                // -1 means no parent and is sent as "-1" without a lookup.
                this.moveGroupId = (parentId == -1) ? String.valueOf(-1) : DbUtils.getStringValue(CloudGroupTable.getCloudIdSql(parentId), CloudGroupTable.getCloudIdColumn());
                transactionManager.saveTransaction(new TovarGroupWrapper(this, TransactionType.ttMove));
            }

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
    public final boolean updateImage(int groupId, String filename) {
        if (!isLocalObject()) {
            return groupId > 0 ? super.updateImage(groupId, filename) : true;
        }

        // Loads the row for groupId before the update so the wrapper carries the whole group.
        getData(groupId);

        ensureCloudId();

        boolean result = false;
        beginTransaction();
        try {
            result = super.updateImage(groupId, filename);
            if (result) {
                transactionManager.saveTransaction(new TovarGroupWrapper(this, TransactionType.ttUpdateImage));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            logWriter.logSaveError(ex, StringUtils.exceptionToString(ex));
            result = false;
        } finally {
            commitTransaction(result);
        }
        return result;
    }

    /**
     * Inverse of the mapping in save: the selected store -3 or -2 is kept as a number string, and
     * any other store id is replaced by that store's cloud id.
     */
    public final void updateMinQuantityStoreId() {
        int storeId = AppPrefs.getSelectedStore().getValue();
        if (storeId == -3) {
            minQuantityStoreId = String.valueOf(-3);
        } else if (storeId == -2) {
            minQuantityStoreId = String.valueOf(-2);
        } else {
            CloudStore cloudStore = new CloudStore();
            cloudStore.getData(storeId);
            minQuantityStoreId = cloudStore.cloudId;
        }
    }

    /**
     * A missing id is read from the stored row by groupId, or freshly generated if that gives null
     * or empty; edited objects missing it are reported as non-fatal.
     */
    public final void ensureCloudId() {
        if (TextUtils.isEmpty(cloudId)) {
            if (isEdited()) {
                NonFatalCrashTrackerKt.reportNonFatal(new EmptyCloudIdException());

            }
            String cloudId = DbUtils.getStringValue(CloudGroupTable.getCloudIdSql(groupId), CloudGroupTable.getCloudIdColumn());
            this.cloudId = TextUtils.isEmpty(cloudId) ? CloudDbHelper.getCloudId() : cloudId;
            setHadEmptyId(true);
        }
    }

    /**
     * Validation runs only for local objects; remote ones pass with true.
     */
    @Override
    public final boolean validate() {
        if (!isLocalObject()) {
            Log.d("is_valid", "skip check valid " + getClass().getSimpleName());
            return true;
        }
        Log.d("is_valid", "check valid " + getClass().getSimpleName());
        return super.validate();
    }

    /**
     * Loads the stored row first when groupId is set, then overwrites the listed fields from the
     * remote group.
     */
    @Override
    public final void updateFromFirebase(FirebaseObject value) {
        com.renvotec.app.data.models.firebase.TovarGroup firebaseGroup = (com.renvotec.app.data.models.firebase.TovarGroup) value;
        if (this.groupId > 0) {
            getData(this.groupId);
        }

        this.forAllStores = firebaseGroup.isForAllStores();
        this.barcode = firebaseGroup.getBarcode();
        this.name = firebaseGroup.getName();
        this.photoPath = firebaseGroup.getImagePath();
        this.selectedIds = firebaseGroup.getSelectedIds();
        this.moveGroupId = firebaseGroup.getMoveGroupId();
        this.minQuantity = firebaseGroup.getMinQuantity();
        this.minQuantityStoreId = firebaseGroup.getMinQuantityStoreId();
        this.color = firebaseGroup.getColor();

        // parentId is reset to -1, then replaced by the local id the remote parent's cloud id
        // resolves to, taken as returned.
        this.parentId = -1;
        if (firebaseGroup.getParentGroup() != null) {
            this.parentGroup = new CloudTovarGroup(firebaseGroup.getParentGroup());
            this.parentId = this.parentGroup.groupId;
        }
    }
}
