/*
 * Wraps a local CloudTag for the transaction layer, building a Tag transaction of the wrapper's
 * type and deciding whether the tag counts as absent.
 */
package com.renvotec.app.data.models.transactions.impl.wrappers;

import android.text.TextUtils;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.CloudTag;
import com.renvotec.app.data.models.firebase.Tag;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.TransactionWrapper;

public class TagWrapper extends TransactionWrapper<CloudTag> {
    public TagWrapper(DbObject dbObject, TransactionType type) {
        super(dbObject, type);
    }

    @Override
    public final Transaction getTransaction() {
        Tag tag = new Tag((CloudTag) dbObject);
        return Transaction.fromWrapper(tag, type);
    }

    @Override
    public final boolean isObjectAbsent() {
        if (super.isObjectAbsent())
            return false;
        // Absent means id 0 or below or no cloudId; for example, id 9 with an empty cloudId gives
        // true.
        return ((CloudTag) dbObject).id <= 0 || TextUtils.isEmpty(((CloudTag) dbObject).cloudId);
    }

}
