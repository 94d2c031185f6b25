/*
 * Wraps a local CloudContragent so the transaction layer can turn it into a Contragent transaction
 * of the wrapper's type and decide whether the record counts as absent locally.
 */
package com.renvotec.app.data.models.transactions.impl.wrappers;

import android.text.TextUtils;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.data.models.firebase.Contragent;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.TransactionWrapper;

public class ContragentWrapper extends TransactionWrapper<CloudContragent> {

    public ContragentWrapper(DbObject dbObject, TransactionType type) {
        super(dbObject, type);
    }

    @Override
    public final Transaction getTransaction() {
        Contragent contragent = new Contragent((CloudContragent) dbObject);
        return Transaction.fromWrapper(contragent, type);
    }

    @Override
    public final boolean isObjectAbsent() {
        // When the base absent check is true, this override returns false. Otherwise the record is
        // absent if its id is 0 or below or its cloudId is null or empty; for example, id 5 with
        // cloudId "" gives true.
        if (super.isObjectAbsent())
            return false;
        return ((CloudContragent) dbObject).id <= 0 || TextUtils.isEmpty(((CloudContragent) dbObject).cloudId);
    }
}
