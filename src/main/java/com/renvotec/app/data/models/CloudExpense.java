/*
 * Keeps an expense in the local database in step with its cloud copy. updateFromFirebase fills the
 * fields from a Firebase expense and resolves its store and category to local ids. For local
 * objects, save and delete first make sure a cloud id and a store are set. They then write the row
 * inside a database transaction and record a matching sync entry through the injected
 * TransactionManager. The cloud id is stored with the row through toContentValues, and
 * ensureCloudId recovers it or creates one when it is empty.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.CloudExpensesTable;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.exception.EmptyCloudIdException;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.impl.wrappers.ExpenseWrapper;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.StringUtils;

import java.util.Calendar;

import javax.inject.Inject;

public class CloudExpense extends Expense implements CloudDbObject<com.renvotec.app.data.models.firebase.Expense> {

    public String cloudId;
    /**
     * Set by updateFromFirebase or ensureStore; save and delete call ensureStore so the sync
     * record carries it.
     */
    public CloudStore store;
    /**
     * Loaded from categoryId in save and delete, or built from Firebase; when categoryId is 0 or
     * less it keeps its previous value.
     */
    public CloudExpenseCategory category;

    public CloudLogWriter logWriter;

    @Inject
    public TransactionManager transactionManager;

    public CloudExpense() {
        logWriter = new CloudLogWriter();
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudExpense(this);
    }

    /**
     * Assigns neither logWriter nor transactionManager, and asks for no injection.
     */
    public CloudExpense(int i) {
    }

    @Override
    public final void updateFromFirebase(FirebaseObject object) {
        com.renvotec.app.data.models.firebase.Expense firebaseExpense = (com.renvotec.app.data.models.firebase.Expense) object;
        // Loads the stored row first, so fields the Firebase expense does not carry keep their
        // local values.
        if (expenseId > 0) {
            getData(expenseId);
        }

        name = firebaseExpense.getName();
        // Version 2 dates go through ConvertUtils.toUtcLocalDate; other versions are read as epoch
        // milliseconds, which gives the same Date as new Date(millis).
        if (firebaseExpense.getVersion() == 2) {
            date = ConvertUtils.toUtcLocalDate(firebaseExpense.getDate());
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(firebaseExpense.getDate());
            date = calendar.getTime();
        }
        sum = firebaseExpense.getSumma();
        // Defaults kept when the Firebase expense has no store or no category.
        storeId = -2;
        categoryId = -3;

        if (firebaseExpense.getStore() != null) {
            store = new CloudStore(firebaseExpense.getStore());
            // For a system store the numeric id is parsed from its cloud id text; otherwise the
            // store's local id is used.
            storeId = CloudStore.isSystemStoreId(store.cloudId) ? ConvertUtils.parseIntSafe(store.cloudId) : store.id;
        }
        if (firebaseExpense.getCategory() != null) {
            category = new CloudExpenseCategory(firebaseExpense.getCategory());
            categoryId = category.categoryId;
        }
    }

    @Override
    public final boolean delete() {
        if (!isLocalObject()) {
            return super.delete();
        }

        boolean result = false;
        // ensureCloudId runs before the row is removed, so the stored cloud id can still be read
        // by expenseId.
        ensureCloudId();
        ensureStore();

        beginTransaction();
        try {
            super.delete();
            result = true;
            CloudExpenseCategory category = new CloudExpenseCategory();
            if (categoryId > 0) {
                category.getData(categoryId);
                this.category = category;
            }
            transactionManager.saveTransaction(new ExpenseWrapper(this, TransactionType.ttDelete));
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            // Any failure, including one from saveTransaction, is logged and turned into a false
            // result instead of being rethrown as save does.
            result = false;
        } finally {
            commitTransaction(result);
        }
        return result;
    }

    @Override
    public final void initDefault() {
        super.initDefault();
        this.cloudId = CloudDbHelper.getCloudId();
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put(CloudExpensesTable.getCloudIdColumn(), cloudId);
        return values;
    }

    @Override
    public final boolean save() {
        if (!isLocalObject()) {
            return super.save();
        }
        ensureCloudId();

        boolean result = false;
        // Captured before super.save, so the transaction type reflects the state the object had
        // when save was called.
        DbState dbState = getDbState();
        beginTransaction();
        try {
            result = super.save();
            if (result) {
                ensureStore();

                CloudExpenseCategory category = new CloudExpenseCategory();
                if (categoryId > 0) {
                    category.getData(categoryId);
                    this.category = category;
                }
                transactionManager.saveTransaction(new ExpenseWrapper(this, TransactionType.fromState(dbState)));

            }
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            // Rethrown after logging; finally still passes result, which is true if super.save
            // succeeded and only a later step threw.
            throw e;
        } finally {
            commitTransaction(result);
        }
        return result;
    }

    @Override
    public final String toString() {
        return "expenseId: " + expenseId +
                " cloudId: " + cloudId +
                " expenseName: " + name +
                " expenseDate: " + date +
                " expenseSumma: " + sum +
                " storeId: " + storeId +
                " storeName: " + store;
    }

    public final void ensureCloudId() {
        // Null and empty both count. An edited object reaching here is reported as non-fatal; the
        // stored cloud id for expenseId is reused if present, else a new one is generated, and
        // hadEmptyId is set either way.
        if (TextUtils.isEmpty(cloudId)) {
            if (isEdited()) {
                NonFatalCrashTrackerKt.reportNonFatal(new EmptyCloudIdException());
            }

            String cloudIdFromDb = DbUtils.getStringValue(CloudExpensesTable.getCloudIdSql(expenseId), CloudExpensesTable.getCloudIdColumn());
            cloudId = TextUtils.isEmpty(cloudIdFromDb) ? CloudDbHelper.getCloudId() : cloudIdFromDb;
            setHadEmptyId(true);
        }
    }

    public final void ensureStore() {
        CloudStore cloudStore = new CloudStore();
        // Ids -3 and -2 are kept as both id and cloud id text; positive ids load the store row;
        // any other id, such as 0 or -1, becomes -2 with cloudId "-2".
        if (storeId == -3 || storeId == -2) {
            cloudStore.id = storeId;
            cloudStore.cloudId = String.valueOf(storeId);
        } else if (storeId > 0) {
            cloudStore.getData(storeId);
        } else {
            cloudStore.id = -2;
            cloudStore.cloudId = String.valueOf(-2);
        }
        store = cloudStore;
    }
}
