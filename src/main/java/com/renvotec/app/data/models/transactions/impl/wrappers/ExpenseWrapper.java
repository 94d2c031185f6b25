/*
 * Wraps a local CloudExpense for the transaction layer. getTransaction builds an Expense
 * transaction of the wrapper's type, isObjectAbsent tests the expense's own ids, and isObjectNull
 * tests its linked store and category. Each check returns false whenever the matching base check
 * is true.
 */
package com.renvotec.app.data.models.transactions.impl.wrappers;

import android.text.TextUtils;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.models.CloudExpenseCategory;
import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.models.firebase.Expense;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.TransactionWrapper;

public class ExpenseWrapper extends TransactionWrapper<CloudExpense> {

    public ExpenseWrapper(DbObject dbObject, TransactionType type) {
        super(dbObject, type);
    }

    @Override
    public final Transaction getTransaction() {
        Expense expense = new Expense((CloudExpense) dbObject);
        return Transaction.fromWrapper(expense, type);
    }

    @Override
    public final boolean isObjectAbsent() {
        if (super.isObjectAbsent())
            return false;
        // Absent means expenseId 0 or below or a cloudId that is null or empty.
        return ((CloudExpense) dbObject).expenseId <= 0 || TextUtils.isEmpty(((CloudExpense) dbObject).cloudId);
    }

    @Override
    public final boolean isObjectNull() {
        if (super.isObjectNull())
            return false;

        CloudExpense cloudExpense = ((CloudExpense) dbObject);
        CloudStore store = cloudExpense.store;
        CloudExpenseCategory category = cloudExpense.category;
        // True when a linked store or category is loaded but lacks a cloudId. For example, storeId
        // 2 with a store whose cloudId is empty gives true, while categoryId 0 skips the category
        // test entirely.
        return (cloudExpense.storeId > 0 && store != null && TextUtils.isEmpty(store.cloudId)) ||
                (cloudExpense.categoryId > 0 && category != null && TextUtils.isEmpty(category.cloudId));
    }

}
