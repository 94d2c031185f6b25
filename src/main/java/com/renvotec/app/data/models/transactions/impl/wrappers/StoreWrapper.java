/*
 * Wraps a local CloudStore for the transaction layer, building a Store transaction of the
 * wrapper's type and deciding whether the store counts as absent.
 */
package com.renvotec.app.data.models.transactions.impl.wrappers;

import android.text.TextUtils;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.models.firebase.Store;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.TransactionWrapper;

public class StoreWrapper extends TransactionWrapper<CloudStore> {
    public StoreWrapper(DbObject dbObject, TransactionType type) {
        super(dbObject, type);
    }

    @Override
    public final Transaction getTransaction() {
        Store store = new Store((CloudStore) dbObject);
        return Transaction.fromWrapper(store, type);
    }

    @Override
    public final boolean isObjectAbsent() {
        if (super.isObjectAbsent())
            return false;
        // Store id -2 is exempt from the non-positive rule: id -2 with a cloudId gives false, id 0
        // gives true, and any id without a cloudId gives true.
        return (((CloudStore) dbObject).id != -2 && ((CloudStore) dbObject).id <= 0) || TextUtils.isEmpty(((CloudStore) dbObject).cloudId);
    }

}
