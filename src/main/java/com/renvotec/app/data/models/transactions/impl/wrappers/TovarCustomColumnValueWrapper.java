/*
 * Wraps a local CloudTovarCustomColumnValue for the transaction layer by converting it into a
 * TovarCustomColumnValue and then into a Transaction of the wrapper's type. The absent and null
 * checks are inherited from TransactionWrapper.
 */
package com.renvotec.app.data.models.transactions.impl.wrappers;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.CloudTovarCustomColumnValue;
import com.renvotec.app.data.models.firebase.TovarCustomColumnValue;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.TransactionWrapper;

public class TovarCustomColumnValueWrapper extends TransactionWrapper<CloudTovarCustomColumnValue> {

    public TovarCustomColumnValueWrapper(DbObject dbObject, TransactionType type) {
        super(dbObject, type);
    }

    @Override
    public final Transaction getTransaction() {
        // The cast throws ClassCastException if the wrapper was built with a DbObject of another
        // type.
        TovarCustomColumnValue tovarCustomColumnValue = new TovarCustomColumnValue((CloudTovarCustomColumnValue) dbObject);
        return Transaction.fromWrapper(tovarCustomColumnValue, type);
    }


}
