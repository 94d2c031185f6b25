/*
 * Turns a local goods group record into a transaction. getTransaction wraps the record in a
 * TovarGroup and passes it, with the wrapper's type, to Transaction.fromWrapper. Both checks
 * return false whenever the base class's check returns true, and run the group's own tests only
 * when it returns false.
 */
package com.renvotec.app.data.models.transactions.impl.wrappers;

import android.text.TextUtils;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.CloudTovarGroup;
import com.renvotec.app.data.models.firebase.TovarGroup;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.TransactionWrapper;

public class TovarGroupWrapper extends TransactionWrapper<CloudTovarGroup> {
    public TovarGroupWrapper(DbObject dbObject, TransactionType type) {
        super(dbObject, type);
    }

    @Override
    public final Transaction getTransaction() {
        // dbObject is cast on each call, so a wrapper built with a DbObject of another class fails
        // here with ClassCastException, even though the constructor accepted it.
        return Transaction.fromWrapper(new TovarGroup((CloudTovarGroup) dbObject), type);
    }

    @Override
    public final boolean isObjectNull() {
        if (super.isObjectNull()) {
            return false;
        }

        CloudTovarGroup cloudTovarGroup = (CloudTovarGroup) dbObject;
        // Only a group with a positive parentId is tested. Parent id 5 with a loaded parent whose
        // cloudId is "" gives true; a null parentGroup or a parentId of 0 gives false.
        if (cloudTovarGroup.parentId > 0) {
            CloudTovarGroup parentGroup = cloudTovarGroup.parentGroup;
            return parentGroup != null && TextUtils.isEmpty(parentGroup.cloudId);
        }

        return false;
    }

    @Override
    public final boolean isObjectAbsent() {
        if (super.isObjectAbsent()) {
            return false;
        }
        // A move is never reported absent. Any other type is absent when groupId is 0 or less, or
        // when cloudId is null or empty.
        if (type == TransactionType.ttMove) {
            return false;
        } else {
            return ((CloudTovarGroup) dbObject).groupId <= 0 || TextUtils.isEmpty(((CloudTovarGroup) dbObject).cloudId);
        }
    }
}
