/*
 * Wraps a local document line for the transaction layer: getTransaction converts it to
 * DocumentLines. The two overrides decide whether the line is missing locally or points at parents
 * that have no cloudId yet. The null check looks at the line's loaded document and tovar2 objects
 * and their cloudId values.
 */
package com.renvotec.app.data.models.transactions.impl.wrappers;

import android.text.TextUtils;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.firebase.DocumentLines;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.TransactionWrapper;

public class DocLinesWrapper extends TransactionWrapper<CloudDocumentLines> {

    public DocLinesWrapper(DbObject dbObject, TransactionType type) {
        super(dbObject, type);
    }

    @Override
    public final Transaction getTransaction() {
        DocumentLines documentLines = new DocumentLines((CloudDocumentLines) dbObject);
        return Transaction.fromWrapper(documentLines, type);
    }

    @Override
    public final boolean isObjectAbsent() {
        if (super.isObjectAbsent())
            return false;
        // A line counts as absent when docLineId is not positive, or it has no cloudId.
        return ((CloudDocumentLines) dbObject).docLineId <= 0 || TextUtils.isEmpty(((CloudDocumentLines) dbObject).cloudId);
    }

    @Override
    public final boolean isObjectNull() {
        // If the base null check is already true, this override returns false instead of running
        // its own test.
        if (super.isObjectNull())
            return false;

        CloudDocumentLines cloudDocumentLines = ((CloudDocumentLines) dbObject);
        CloudDocument document = cloudDocumentLines.document;
        CloudTovar tovar = cloudDocumentLines.tovar2;
        // True when a linked parent is loaded but has no cloudId. For example, docLineId 7 with a
        // document whose cloudId is empty gives true, as does tovarId 3 with a tovar2 that lacks a
        // cloudId. A null parent never makes the result true.
        return (cloudDocumentLines.docLineId > 0 && document != null && TextUtils.isEmpty(document.cloudId)) ||
                (cloudDocumentLines.tovarId > 0 && tovar != null && TextUtils.isEmpty(tovar.cloudId));
    }
}
