/*
 * Holds one payment made against a document and keeps it in the document payments table using the
 * transaction and state helpers it inherits. getData reads a row by id into the fields through a
 * mapper and leaves the object in browse state. The caller then sets dbState, and save inserts or
 * updates according to that state, with toContentValues building the column values. delete removes
 * the row by id. equals compares payments field by field, using formatted dates and rounded sums.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.PaymentType;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.DocumentPaymentsTable;
import com.renvotec.app.data.repos.mappers.CloudDocumentPaymentMapper;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.StringUtils;

import java.util.Date;

import lombok.SneakyThrows;

public class DocumentPayment extends DbObject {
    public int paymentId;
    public int documentId;
    /**
     * A new payment is dated at construction time and has payment type ptNone until set.
     */
    public Date payDate = new Date();
    public double sum;
    public String comment;
    public PaymentType payType = PaymentType.ptNone;

    @Override
    public final int getId() {
        return paymentId;
    }

    @Override
    public boolean delete() {
        // The delete runs inside a transaction. Any throwable rolls it back through
        // commitTransaction(false) and is rethrown, and otherwise the transaction is committed.
        // The result is true even when no row matched, because the delete count is not checked.
        this.beginTransaction();
        try {
            String where = DocumentPaymentsTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] whereArgs = { String.valueOf(this.paymentId) };
            dbHelper.deleteFromTable(DocumentPaymentsTable.getTableName(), where, whereArgs);
        } catch (Throwable e) {
            this.commitTransaction(false);
            throw e;
        }
        this.commitTransaction(true);
        return true;
    }

    @Override
    public final void getData(int nId) {
        // Browse state is set before the query. If no row matches, the object ends up in browse
        // state with its old field values.
        dbState = DbState.dsBrowse;
        Cursor cursor = null;
        try {
            String where = DocumentPaymentsTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] whereArgs = { String.valueOf(nId) };
            cursor = dbHelper.queryTable(DocumentPaymentsTable.getTableName(), where, whereArgs);
            if(cursor.moveToFirst()) {
                // The id is assigned first, and the mapper then fills the remaining fields from
                // the current cursor row.
                paymentId = nId;
                new CloudDocumentPaymentMapper<>().fillFromCursor(this, cursor);
            }
        } finally {
            // This runs in finally, so the cursor is closed even when the query or the mapper
            // throws.
            DbUtils.closeCursor(cursor);
        }
    }

    @Override
    public final void inject() {
        // The app component fills this object's injected members before the base class runs its
        // own inject step.
        StockApp.getInstance().getAppComponent().injectDocumentPayment(this);
        super.inject();
    }

    @Override
    @SneakyThrows
    public boolean save() {
        this.beginTransaction();
        boolean status = true;
        ContentValues values;
        try {
            // In any other state, such as browse, nothing is written, status stays true, and the
            // result depends only on super.save().
            switch (this.dbState) {
                case dsInsert:
                    values = toContentValues();
                    // insertToTable returns the new row id. A result of zero or less means the
                    // insert failed, so status becomes false.
                    this.paymentId = dbHelper.insertToTable(DocumentPaymentsTable.getTableName(), values);
                    status = this.paymentId > 0;
                    break;
                case dsEdit:
                    String where = DocumentPaymentsTable.sqlBuilder().getIdColumn().equal("?").build();
                    String[] whereArgs = { String.valueOf(this.paymentId) };
                    values = toContentValues();
                    // The id column is also written with the current id, so the row keeps its key.
                    values.put(BaseTable.getIdColumn(), this.paymentId);
                    status = dbHelper.updateTable(DocumentPaymentsTable.getTableName(), values, where, whereArgs) > 0;
                    break;
            }
        } catch (Throwable e) {
            status = false;
            throw e;
        } finally {
            // The transaction is closed with the write result: false when the insert gave no
            // positive id, the update touched no rows, or the write threw.
            this.commitTransaction(status);
        }
        // Because of short-circuit evaluation, super.save() only runs when the table write
        // succeeded.
        return status && super.save();
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(DocumentPaymentsTable.getDocIdColumn(), this.documentId);
        values.put(DocumentPaymentsTable.getPayDateColumn(), ConvertUtils.formatIsoDate(this.payDate));
        // The sum is stored after roundQuantity, the same rounding that equals uses.
        values.put(DocumentPaymentsTable.getSumColumn(), CommonUtils.roundQuantity(this.sum));
        values.put(DocumentPaymentsTable.getCommentColumn(), this.comment);
        // The payment type is stored as the enum constant's name, and a null type is stored as
        // ptNone. Renaming a constant therefore changes the stored text.
        values.put(DocumentPaymentsTable.getPayTypeColumn(), this.payType != null ? this.payType.name() : PaymentType.ptNone.name());

        return values;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof DocumentPayment) {
            DocumentPayment payObj = (DocumentPayment) obj;
            // A null date becomes an empty string, so two null dates are equal, while a null date
            // and a set date are not.
            String thisPayDateStr = payDate != null ? ConvertUtils.formatIsoDate(payDate) : "";
            String objPayDateStr = payObj.payDate != null ? ConvertUtils.formatIsoDate(payObj.payDate) : "";

            return this.paymentId == payObj.paymentId &&
                    this.documentId == payObj.documentId &&
                    StringUtils.isEqual(thisPayDateStr, objPayDateStr) &&
                    StringUtils.isEqual(this.comment, payObj.comment) &&
                    this.payType == payObj.payType &&
                    CommonUtils.roundQuantity(this.sum) == CommonUtils.roundQuantity(payObj.sum);
        } else {
            // Objects that are not DocumentPayment fall back to the inherited equality.
            return super.equals(obj);
        }
    }

    public class Builder {}
}
