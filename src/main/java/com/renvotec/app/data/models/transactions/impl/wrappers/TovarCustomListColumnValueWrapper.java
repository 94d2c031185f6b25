/*
 * Wraps a local CloudTovarCustomListColumnValue for the transaction layer, building a
 * TovarCustomListColumnValue transaction of the wrapper's type and deciding whether the value
 * counts as absent locally.
 */
package com.renvotec.app.data.models.transactions.impl.wrappers;

import android.text.TextUtils;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.CloudTovarCustomListColumnValue;
import com.renvotec.app.data.models.firebase.TovarCustomListColumnValue;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.TransactionWrapper;

public class TovarCustomListColumnValueWrapper extends TransactionWrapper<CloudTovarCustomListColumnValue> {

    public TovarCustomListColumnValueWrapper(DbObject dbObject, TransactionType type) {
        super(dbObject, type);
    }

    @Override
    public final Transaction getTransaction() {
        // The cast requires the wrapped DbObject to be a CloudTovarCustomListColumnValue.
        TovarCustomListColumnValue cloudValue = new TovarCustomListColumnValue((CloudTovarCustomListColumnValue) dbObject);
        return Transaction.fromWrapper(cloudValue, type);
    }

    @Override
    public final boolean isObjectAbsent() {
        if (super.isObjectAbsent())
            return false;
        // Absent means id 0 or below or a cloudId that is null or empty; for example, id 4 with a
        // cloudId set gives false. This test runs only when the base absent check is false.
        return ((CloudTovarCustomListColumnValue) dbObject).id <= 0 || TextUtils.isEmpty(((CloudTovarCustomListColumnValue) dbObject).cloudId);
    }

}
