/*
 * Maps payment rows into CloudDocumentPayment objects, either updating an existing payment or
 * creating a new one that also carries the payment id. Both read the same document id, ISO pay
 * date, sum, comment, payment type and cloud id. Both treat a null or empty pay type column as
 * PaymentType.ptNone rather than passing it to valueOf.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.renvotec.app.data.beans.PaymentType;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudDocumentPaymentsTable;
import com.renvotec.app.data.database.orm.tables.DocumentPaymentsTable;
import com.renvotec.app.data.models.CloudDocumentPayment;
import com.renvotec.app.data.models.DocumentPayment;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;

public class CloudDocumentPaymentMapper<DP extends CloudDocumentPayment> extends DocumentPaymentMapper<DP> {

    public final void fillFromCursor(@NonNull DocumentPayment payment, Cursor cursor) {
        CloudDocumentPayment cloudDocumentPayment = (CloudDocumentPayment) payment;
        cloudDocumentPayment.documentId = DbUtils.getIntColumn(cursor, DocumentPaymentsTable.getDocIdColumn());
        cloudDocumentPayment.payDate = ConvertUtils.parseIsoDate(DbUtils.getStringColumn(cursor, DocumentPaymentsTable.getPayDateColumn()));
        cloudDocumentPayment.sum = DbUtils.getDoubleColumn(cursor, DocumentPaymentsTable.getSumColumn());
        cloudDocumentPayment.comment = DbUtils.getStringColumn(cursor, DocumentPaymentsTable.getCommentColumn());
        String payType = DbUtils.getStringColumn(cursor, DocumentPaymentsTable.getPayTypeColumn());
        // TextUtils.isEmpty is true for null and "", so either maps to ptNone; any other text must
        // be an exact PaymentType constant name or valueOf throws IllegalArgumentException.
        cloudDocumentPayment.payType = TextUtils.isEmpty(payType) ? PaymentType.ptNone : PaymentType.valueOf(payType);
        cloudDocumentPayment.cloudId = DbUtils.getStringColumn(cursor, CloudDocumentPaymentsTable.getCloudIdColumn());
    }

    /**
     * The pay type is read and checked before the object is built, then applied with the same
     * empty-to-ptNone rule as fillFromCursor.
     */
    public final CloudDocumentPayment mapFromCursor(Cursor cursor) {
        String payType = DbUtils.getStringColumn(cursor, DocumentPaymentsTable.getPayTypeColumn());
        boolean empty = TextUtils.isEmpty(payType);
        CloudDocumentPayment cloudDocumentPayment = new CloudDocumentPayment();
        cloudDocumentPayment.paymentId = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
        cloudDocumentPayment.documentId = DbUtils.getIntColumn(cursor, DocumentPaymentsTable.getDocIdColumn());
        cloudDocumentPayment.payDate = ConvertUtils.parseIsoDate(DbUtils.getStringColumn(cursor, DocumentPaymentsTable.getPayDateColumn()));
        cloudDocumentPayment.sum = DbUtils.getDoubleColumn(cursor, DocumentPaymentsTable.getSumColumn());
        cloudDocumentPayment.comment = DbUtils.getStringColumn(cursor, DocumentPaymentsTable.getCommentColumn());
        cloudDocumentPayment.payType = empty ? PaymentType.ptNone : PaymentType.valueOf(payType);
        cloudDocumentPayment.cloudId = DbUtils.getStringColumn(cursor, CloudDocumentPaymentsTable.getCloudIdColumn());

        return cloudDocumentPayment;
    }
}
