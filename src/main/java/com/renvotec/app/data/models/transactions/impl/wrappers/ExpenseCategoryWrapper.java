/*
 * Wraps a local CloudExpenseCategory for the transaction layer, building an ExpenseCategory
 * transaction of the wrapper's type and deciding whether the category counts as absent.
 */
package com.renvotec.app.data.models.transactions.impl.wrappers;

import android.text.TextUtils;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.CloudExpenseCategory;
import com.renvotec.app.data.models.firebase.ExpenseCategory;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.TransactionWrapper;

public class ExpenseCategoryWrapper extends TransactionWrapper<CloudExpenseCategory> {

    public ExpenseCategoryWrapper(DbObject dbObject, TransactionType type) {
        super(dbObject, type);
    }

    @Override
    public final Transaction getTransaction() {
        return Transaction.fromWrapper(new ExpenseCategory((CloudExpenseCategory) dbObject), type);
    }

    @Override
    public final boolean isObjectAbsent() {
        if (super.isObjectAbsent())
            return false;
        // A categoryId of -3 is exempt from the non-positive test, so -3 with a cloudId gives
        // false while 0 or -1 gives true. A missing cloudId makes the category absent whatever its
        // categoryId.
        return (((CloudExpenseCategory) dbObject).categoryId != -3 && ((CloudExpenseCategory) dbObject).categoryId <= 0) ||
                TextUtils.isEmpty(((CloudExpenseCategory) dbObject).cloudId);
    }

}
