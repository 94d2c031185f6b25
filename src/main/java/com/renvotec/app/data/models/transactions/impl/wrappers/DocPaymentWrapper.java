/*
 * Wraps a local CloudDocumentPayment for the transaction layer, producing a DocumentPayment
 * transaction of the wrapper's type and deciding whether the payment counts as absent locally.
 */
package com.renvotec.app.data.models.transactions.impl.wrappers;

import android.text.TextUtils;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.CloudDocumentPayment;
import com.renvotec.app.data.models.firebase.DocumentPayment;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.TransactionWrapper;

public class DocPaymentWrapper extends TransactionWrapper<CloudDocumentPayment> {

    public DocPaymentWrapper(DbObject dbObject, TransactionType type) {
        super(dbObject, type);
    }

    @Override
    public final Transaction getTransaction() {
        DocumentPayment documentPayment = new DocumentPayment((CloudDocumentPayment) dbObject);
        return Transaction.fromWrapper(documentPayment, type);
    }

    @Override
    public final boolean isObjectAbsent() {
        if (super.isObjectAbsent())
            return false;
        // A payment is absent when paymentId is 0 or below or its cloudId is null or empty. This
        // test runs only when the base absent check is false, because a true base result makes the
        // method return false.
        return  ((CloudDocumentPayment) dbObject).paymentId <= 0 || TextUtils.isEmpty(((CloudDocumentPayment) dbObject).cloudId);
    }
}
