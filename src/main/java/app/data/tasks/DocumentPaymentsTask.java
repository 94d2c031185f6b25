/*
 * Handles payment work for a single document, with the branch chosen by mode. Mode 0 queries the
 * payment rows and maps each one to a payment object, emitting the list. Mode 1 loads the
 * repository's shared payment model and deletes it, emitting whether the delete succeeded. Mode 2
 * and any other value emit the payment count, with 0 when no row comes back.
 */
package app.data.tasks;

import android.database.Cursor;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.DocumentPaymentsTable;
import com.renvotec.app.data.models.DocumentPayment;
import com.renvotec.app.data.repos.DocumentPaymentsRepository;
import com.renvotec.app.data.repos.mappers.CloudDocumentPaymentMapper;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

public final class DocumentPaymentsTask implements SingleOnSubscribe {
    public final int mode;
    public final DocumentPaymentsRepository repository;
    /**
     * In modes 0 and 2 this is the document id in the query, and in mode 1 it is passed to the
     * payment's getData.
     */
    public final int documentId;

    public DocumentPaymentsTask(DocumentPaymentsRepository payments, int documentId, int mode) {
        this.mode = mode;
        this.repository = payments;
        this.documentId = documentId;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        switch (this.mode) {
            case 0:
                final DbObject dbParams = this.repository.payment;
                final Cursor curDocumentPayments = dbParams.dbHelper.execQuery(DocumentPaymentsTable.getPaymentsSql(this.documentId), null);
                ArrayList payments = new ArrayList<>();
                try {
                    // A query with no rows emits an empty list, not an error.
                    if (curDocumentPayments.moveToFirst()) {
                        do {
                            payments.add(new CloudDocumentPaymentMapper().mapFromCursor(curDocumentPayments));
                        } while (curDocumentPayments.moveToNext());
                    }
                } finally {
                    // Closed in finally, so a mapping failure still releases the cursor.
                    dbParams.closeCursor(curDocumentPayments);
                }
                emitter.onSuccess(payments);
                return;
            case 1:
                // This is the repository's one payment instance, so getData overwrites whatever it
                // held before.
                DocumentPayment payment = this.repository.payment;
                payment.getData(this.documentId);
                boolean result = false;
                // A failed delete is caught and reported as false through onSuccess, not through
                // onError.
                try {
                    payment.delete();
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emitter.onSuccess(result);
                return;
            case 2:
            default:
                final Cursor countCursor = repository.payment.dbHelper.execQuery(DocumentPaymentsTable.getCountSql(documentId), null);
                // If no row comes back the count is 0, for example for a document with no
                // payments.
                int count = countCursor.moveToFirst() ? DbUtils.getIntColumn(countCursor, BaseTable.getCountColumn()) : 0;
                DbUtils.closeCursor(countCursor);
                emitter.onSuccess(count);
        }
    }
}
