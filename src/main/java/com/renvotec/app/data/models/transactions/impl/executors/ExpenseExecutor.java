/*
 * Applies a synced transaction to expense data. Each check method runs executeTransaction with an
 * ExpenseExecutionListener carrying an operation code, and a true result stores a new
 * ExpenseUpdateEvent that getEvent returns. isSyncable tests the cloud object's storeId.
 * Dependencies come from the application's component before the base committer setup runs.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.models.firebase.Expense;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.ExpenseUpdateEvent;

public class ExpenseExecutor extends TransactionExecutor<Expense, CloudExpense> {
    /**
     * Null until a check returns true; a failed check does not reset it, so getEvent may hold an
     * event from an earlier call.
     */
    public ExpenseUpdateEvent updateEvent;

    public ExpenseExecutor(FirebaseObject firebaseObject, Transaction transaction) {
        super(firebaseObject, transaction);
    }

    @Override
    public final boolean checkAdd() {
        // Codes here: add 0, delete 1, update 2, the same as ContragentExecutor.
        boolean res = executeTransaction(new ExpenseExecutionListener(this, 0));
        if (res) {
            updateEvent = new ExpenseUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkUpdate() {
        boolean res = executeTransaction(new ExpenseExecutionListener(this, 2));
        if (res) {
            updateEvent = new ExpenseUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkDelete() {
        boolean res = executeTransaction(new ExpenseExecutionListener(this, 1));
        if (res) {
            updateEvent = new ExpenseUpdateEvent();
        }
        return res;
    }

    @Override
    public final BaseEvent getEvent() {
        return updateEvent;
    }

    @Override
    public final void initCommitter() {
        // The component injects this executor before the base setup, so that setup sees the
        // injected fields filled.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectExpenseExecutor(this);
        super.initCommitter();
    }

    /**
     * Reads storeId from cloudObject, the field also used by the base transaction logic, and
     * applies the same rule as DocumentExecutor's hasPositiveStatus.
     */
    public final boolean isSyncable() {
        // An expense is syncable when storeId is above zero or exactly -3 or -2. For example, 1
        // is syncable, while 0 and -1 are not.
        return cloudObject.storeId > 0 || cloudObject.storeId == -3 || cloudObject.storeId == -2;
    }
}
