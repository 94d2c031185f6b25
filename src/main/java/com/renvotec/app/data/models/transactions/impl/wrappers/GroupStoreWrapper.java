/*
 * Wraps a local CloudGroupStore link for the transaction layer, building a GroupStore transaction
 * of the wrapper's type and deciding whether the link counts as absent.
 */
package com.renvotec.app.data.models.transactions.impl.wrappers;

import android.text.TextUtils;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.CloudGroupStore;
import com.renvotec.app.data.models.firebase.GroupStore;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.TransactionWrapper;

public class GroupStoreWrapper extends TransactionWrapper<CloudGroupStore> {

    public GroupStoreWrapper(DbObject dbObject, TransactionType type) {
        super(dbObject, type);
    }

    @Override
    public final Transaction getTransaction() {
        GroupStore groupStore = new GroupStore((CloudGroupStore) dbObject);
        return Transaction.fromWrapper(groupStore, type);
    }

    @Override
    public final boolean isObjectAbsent() {
        if (super.isObjectAbsent())
            return false;
        // The link is absent if storeId is 0 or below other than -2, if groupId is 0 or below, or
        // if cloudId is empty. For example, storeId -2 and groupId 5 with a cloudId give false,
        // while storeId -1 gives true.
        return (((CloudGroupStore) dbObject).storeId != -2 && ((CloudGroupStore) dbObject).storeId <= 0) ||
                ((CloudGroupStore) dbObject).groupId <= 0 ||
                TextUtils.isEmpty(((CloudGroupStore) dbObject).cloudId);
    }

}
