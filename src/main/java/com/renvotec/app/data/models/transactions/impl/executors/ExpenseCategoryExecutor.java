/*
 * Applies a synced transaction to expense category data. Each check method hands
 * executeTransaction an ExpenseCategoryResultListener with an operation code and, on a true
 * result, stores a new ExpenseCategoryUpdateEvent for getEvent. Dependencies are injected through
 * the application's component ahead of the base committer setup.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudExpenseCategory;
import com.renvotec.app.data.models.firebase.ExpenseCategory;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.ExpenseCategoryUpdateEvent;

public class ExpenseCategoryExecutor extends TransactionExecutor<ExpenseCategory, CloudExpenseCategory> {
    /**
     * Null until a check succeeds; a later failed check keeps the previous event, so getEvent
     * reflects the last success.
     */
    public ExpenseCategoryUpdateEvent updateEvent;

    public ExpenseCategoryExecutor(FirebaseObject firebaseObject, Transaction transaction) {
        super(firebaseObject, transaction);
    }

    @Override
    public final boolean checkAdd() {
        // Codes run in plain order here: add 0, update 1, delete 2.
        boolean res = executeTransaction(new ExpenseCategoryResultListener(this, 0));
        if (res) {
            updateEvent = new ExpenseCategoryUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkUpdate() {
        boolean res = executeTransaction(new ExpenseCategoryResultListener(this, 1));
        if (res) {
            updateEvent = new ExpenseCategoryUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkDelete() {
        boolean res = executeTransaction(new ExpenseCategoryResultListener(this, 2));
        if (res) {
            updateEvent = new ExpenseCategoryUpdateEvent();
        }
        return res;
    }

    @Override
    public final BaseEvent getEvent() {
        return updateEvent;
    }

    @Override
    public final void initCommitter() {
        // Injecting this instance first means the base setup runs with the injected fields in
        // place.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectExpenseCategoryExecutor(this);
        super.initCommitter();
    }
}
