/*
 * Turns a local goods item into a Tovar transaction. isObjectNull tests the item's group and
 * isObjectAbsent tests its ids. Both return false whenever the base class's check returns true,
 * and run their own tests only when it returns false.
 */
package com.renvotec.app.data.models.transactions.impl.wrappers;

import android.text.TextUtils;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.CloudTovarGroup;
import com.renvotec.app.data.models.firebase.Tovar;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.TransactionWrapper;

public class TovarWrapper extends TransactionWrapper<CloudTovar> {
    public TovarWrapper(DbObject dbObject, TransactionType type) {
        super(dbObject, type);
    }

    @Override
    public final boolean isObjectNull() {
        if (super.isObjectNull()) {
            return false;
        }

        CloudTovar cloudTovar = (CloudTovar) dbObject;
        // Only items with a positive groupId are tested. They give true when tovarGroup is loaded
        // and its cloudId is null or empty; a null tovarGroup or a groupId of 0 gives false.
        if (cloudTovar.groupId > 0) {
            CloudTovarGroup tovarGroup = cloudTovar.tovarGroup;

            return tovarGroup != null && TextUtils.isEmpty(tovarGroup.cloudId);
        }

        return false;
    }

    @Override
    public final Transaction getTransaction() {
        return Transaction.fromWrapper(new Tovar((CloudTovar) dbObject), type);
    }

    @Override
    public final boolean isObjectAbsent() {
        if (super.isObjectAbsent()) {
            return false;
        }
        // Moves and deletes skip the id test and return false. Other types are absent when tovarId
        // <= 0 or cloudId is null or empty, so tovarId 0 with cloudId "x" gives true.
        if (type == TransactionType.ttMove) {
            return false;
        } else if (type == TransactionType.ttDelete) {
            return false;
        } else {
            return ((CloudTovar) dbObject).tovarId <= 0 || TextUtils.isEmpty(((CloudTovar) dbObject).cloudId);
        }
    }
}
