/*
 * Wraps a local CloudTovarCustomColumn for the transaction layer by converting it into a
 * TovarCustomColumn and then into a Transaction of the wrapper's type. The absent and null checks
 * are inherited unchanged.
 */
package com.renvotec.app.data.models.transactions.impl.wrappers;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.data.models.firebase.TovarCustomColumn;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.TransactionWrapper;

public class TovarCustomColumnWrapper extends TransactionWrapper<CloudTovarCustomColumn> {

    public TovarCustomColumnWrapper(DbObject dbObject, TransactionType type) {
        super(dbObject, type);
    }

    @Override
    public final Transaction getTransaction() {
        // The wrapped DbObject must be a CloudTovarCustomColumn, or the cast throws
        // ClassCastException.
        TovarCustomColumn tovarCustomColumn = new TovarCustomColumn((CloudTovarCustomColumn) dbObject);
        return Transaction.fromWrapper(tovarCustomColumn, type);
    }

}
