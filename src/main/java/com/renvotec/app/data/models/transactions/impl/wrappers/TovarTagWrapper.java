/*
 * Turns a local goods tag into a TovarTag transaction. The base class's isObjectNull applies
 * unchanged, and only the absence check is narrowed.
 */
package com.renvotec.app.data.models.transactions.impl.wrappers;

import android.text.TextUtils;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.CloudTovarTag;
import com.renvotec.app.data.models.firebase.TovarTag;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.TransactionWrapper;

public class TovarTagWrapper extends TransactionWrapper<CloudTovarTag> {
    public TovarTagWrapper(DbObject dbObject, TransactionType type) {
        super(dbObject, type);
    }

    @Override
    public final Transaction getTransaction() {
        return Transaction.fromWrapper(new TovarTag((CloudTovarTag) dbObject), type);
    }

    @Override
    public final boolean isObjectAbsent() {
        if (super.isObjectAbsent()) {
            return false;
        }

        // This runs only when the base check is false. The tag is then absent exactly when its
        // cloudId is null or empty, whatever the transaction type.
        return TextUtils.isEmpty(((CloudTovarTag) dbObject).cloudId);
    }
}
