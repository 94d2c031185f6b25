/*
 * Pairs a DbObject with the TransactionType to apply to it. In this class getTransaction always
 * returns null.
 */
package com.renvotec.app.data.models.transactions;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.firebase.Transaction;

public class TransactionWrapper<T extends DbObject> {
    public final DbObject dbObject;
    public final TransactionType type;

    public TransactionWrapper(DbObject dbObject, TransactionType type) {
        this.dbObject = dbObject;
        this.type = type;
    }

    /**
     * Always null here, so code using a plain TransactionWrapper must not rely on getting a
     * transaction from it.
     */
    public Transaction getTransaction() {
        return null;
    }

    public boolean isObjectNull() {
        return dbObject == null;
    }

    public boolean isObjectAbsent() {
        return dbObject == null;
    }
}
