/*
 * Mirrors an expense category between the local database and its cloud copy. A category built from
 * Firebase looks up its local id by cloud id, and updateFromFirebase reloads that row before
 * taking the name. For local objects, save and delete ensure a cloud id, write inside a database
 * transaction and queue an ExpenseCategoryWrapper sync record through the injected
 * TransactionManager. Non-local objects go straight to the base class.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudExpenseCategoriesTable;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.exception.EmptyCloudIdException;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.impl.wrappers.ExpenseCategoryWrapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.StringUtils;

import javax.inject.Inject;

public class CloudExpenseCategory extends ExpenseCategory
        implements CloudDbObject<com.renvotec.app.data.models.firebase.ExpenseCategory> {
    public final CloudLogWriter logWriter = new CloudLogWriter();

    public String cloudId;

    @Inject
    public TransactionManager transactionManager;

    public CloudExpenseCategory() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudExpenseCategory(this);
    }
    
    /**
     * categoryId comes from the local row whose cloud id matches; the name is left for
     * updateFromFirebase to fill.
     */
    public CloudExpenseCategory(com.renvotec.app.data.models.firebase.ExpenseCategory firebaseCategory) {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudExpenseCategory(this);

        cloudId = firebaseCategory.getCloudId();

        String idSql = CloudExpenseCategoriesTable.getIdSql(cloudId);
        categoryId = DbUtils.getIntValue(idSql, BaseTable.getIdColumn());
    }

    @Override
    public final void updateFromFirebase(FirebaseObject object) {
        com.renvotec.app.data.models.firebase.ExpenseCategory firebaseExpense = (com.renvotec.app.data.models.firebase.ExpenseCategory) object;
        // Loads the stored row before the name is overwritten, so other fields keep their local
        // values.
        if (categoryId > 0) {
            getData(categoryId);
        }

        name = firebaseExpense.getCategoryName();
    }

    @Override
    public final boolean validate() {
        // Returns true on both paths; for local objects the base validate runs first, and its
        // return value is not used.
        if (!isLocalObject()) {
            Log.d("is_valid", "skip check valid " + this.getClass().getSimpleName());
            return true;
        }

        Log.d("is_valid", "check valid " + this.getClass().getSimpleName());
        super.validate();
        return true;
    }

    @Override
    public final boolean delete() {
        // Non-local deletes skip the cloud id and the sync record, and report true whatever the
        // base delete returned.
        if (!isLocalObject()) {
            super.delete();
            return true;
        }

        boolean result = false;
        ensureCloudId();
        // Replaces the id set by ensureCloudId with the one stored for categoryId, when there is
        // one, so the delete record names the stored row.
        String storedCloudId = DbUtils.getStringValue(CloudExpenseCategoriesTable.getCloudIdSql(categoryId), CloudExpenseCategoriesTable.getCloudIdColumn());
        if (!TextUtils.isEmpty(storedCloudId)) {
            cloudId = storedCloudId;
        }

        beginTransaction();
        try {
            super.delete();
            result = true;
            transactionManager.saveTransaction(new ExpenseCategoryWrapper(this, TransactionType.ttDelete));
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            // Failures are logged and turned into a false result rather than rethrown, unlike
            // save.
            result = false;
        } finally {
            commitTransaction(result);
        }
        return result;
    }

    /**
     * Sets up an unsaved category: dbState dsInsert, an empty name and a freshly generated cloud
     * id.
     */
    public final void initAsNew() {
        categoryId = -2;
        dbState = DbState.dsInsert;
        name = "";
        cloudId = CloudDbHelper.getCloudId();
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put(CloudExpenseCategoriesTable.getCloudIdColumn(), cloudId);
        return values;
    }

    public final void ensureCloudId() {
        // When cloudId is null or empty, an edited object is reported as non-fatal. The stored
        // cloud id for categoryId is then reused, or a new one is generated if none is stored, and
        // hadEmptyId is set in both cases.
        if (TextUtils.isEmpty(cloudId)) {
            if (isEdited()) {
                NonFatalCrashTrackerKt.reportNonFatal(new EmptyCloudIdException());
            }

            String cloudIdFromDb = DbUtils.getStringValue(CloudExpenseCategoriesTable.getCloudIdSql(categoryId), CloudExpenseCategoriesTable.getCloudIdColumn());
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
        // Read before super.save so that the sync record's type, from TransactionType.fromState,
        // matches the state at call time.
        DbState dbState = getDbState();
        beginTransaction();
        try {
            result = super.save();
            if (result) {
                transactionManager.saveTransaction(new ExpenseCategoryWrapper(this, TransactionType.fromState(dbState)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            // After a rethrow, commitTransaction still gets result, which is true if only
            // saveTransaction failed.
            throw e;
        } finally {
            commitTransaction(result);
        }
        return result;
    }

}
