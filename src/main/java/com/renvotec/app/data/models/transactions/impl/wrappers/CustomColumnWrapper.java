/*
 * Wraps a local CloudCustomColumn for the transaction layer, converting it into a CustomColumn and
 * then into a Transaction of the wrapper's type. No absent or null checks are overridden, so the
 * TransactionWrapper versions apply.
 */
package com.renvotec.app.data.models.transactions.impl.wrappers;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.CloudCustomColumn;
import com.renvotec.app.data.models.firebase.CustomColumn;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.TransactionWrapper;

public class CustomColumnWrapper extends TransactionWrapper<CloudCustomColumn> {

    public CustomColumnWrapper(DbObject dbObject, TransactionType type) {
        super(dbObject, type);
    }

    @Override
    public final Transaction getTransaction() {
        // The cast assumes the wrapped DbObject is a CloudCustomColumn; any other type throws
        // ClassCastException.
        CustomColumn contragent = new CustomColumn((CloudCustomColumn) dbObject);
        return Transaction.fromWrapper(contragent, type);
    }

}
