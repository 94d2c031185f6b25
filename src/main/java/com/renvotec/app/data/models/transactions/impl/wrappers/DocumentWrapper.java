/*
 * Wraps a local CloudDocument for the transaction layer. getTransaction builds a Document and a
 * Transaction of the wrapper's type, and isObjectAbsent checks the document's own ids.
 * isObjectNull checks whether its contragent2, store or destStore2 is loaded without a cloudId.
 */
package com.renvotec.app.data.models.transactions.impl.wrappers;

import android.text.TextUtils;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.models.firebase.Document;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.TransactionWrapper;

public class DocumentWrapper extends TransactionWrapper<CloudDocument> {

    public DocumentWrapper(DbObject dbObject, TransactionType type) {
        super(dbObject, type);
    }

    @Override
    public final Transaction getTransaction() {
        Document document = new Document((CloudDocument) dbObject);
        return Transaction.fromWrapper(document, type);
    }

    @Override
    public final boolean isObjectAbsent() {
        if (super.isObjectAbsent())
            return false;
        // Absent means docId 0 or below or no cloudId; for example, docId 12 with a cloudId set
        // gives false.
        return (((CloudDocument) dbObject).docId <= 0 || TextUtils.isEmpty(((CloudDocument) dbObject).cloudId));
    }

    @Override
    public final boolean isObjectNull() {
        if (super.isObjectNull())
            return false;
        CloudDocument cloudDocument = ((CloudDocument) dbObject);
        CloudContragent contragent = cloudDocument.contragent2;
        CloudStore store = cloudDocument.store;
        CloudStore destStore = cloudDocument.destStore2;
        // Each reference counts only when its local id is positive and its object is loaded.
        // contrasId 4 with a contragent2 whose cloudId is empty gives true, while a null store is
        // ignored even when storeId is positive.
        return (cloudDocument.contrasId > 0 && contragent != null && TextUtils.isEmpty(contragent.cloudId)) ||
                (cloudDocument.storeId > 0 && store != null && TextUtils.isEmpty(store.cloudId)) ||
                (cloudDocument.destStoreId > 0 && destStore != null && TextUtils.isEmpty(destStore.cloudId));
    }
}
