/*
 * Maps contragent rows into CloudContragent objects in three shapes: fillFromCursor updates an
 * existing object, mapDetailsFromCursor builds a new one with the full detail fields, and
 * mapFromCursor builds a list item with a computed balance. The three read overlapping but
 * different column sets: only fillFromCursor reads both hidden and discount, mapDetailsFromCursor
 * skips hidden, and mapFromCursor skips inn, bank and discount but adds amount. Every path ends
 * with the cloud id, so queries must select that column.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudContragentTable;
import com.renvotec.app.data.database.orm.tables.ContragentTable;
import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DbUtils;

public class CloudContragentMapper<C extends CloudContragent> extends ContragentMapper<C> {

    /**
     * Does not read the id column, so the target keeps its current id; hidden is true only when
     * the stored integer equals exactly 1, so 0 or any other value such as 2 gives false.
     */
    public final void fillFromCursor(@NonNull Contragent contragent, Cursor cursor) {
        CloudContragent cloudContragent = (CloudContragent) contragent;
        cloudContragent.name = DbUtils.getStringColumn(cursor, ContragentTable.getNameColumn());
        cloudContragent.shortName = DbUtils.getStringColumn(cursor, ContragentTable.getShortNameColumn());
        cloudContragent.address = DbUtils.getStringColumn(cursor, ContragentTable.getAddressColumn());
        cloudContragent.email = DbUtils.getStringColumn(cursor, ContragentTable.getEmailColumn());
        cloudContragent.phone = DbUtils.getStringColumn(cursor, ContragentTable.getPhoneColumn());
        cloudContragent.remark = DbUtils.getStringColumn(cursor, ContragentTable.getRemarkColumn());
        cloudContragent.inn = DbUtils.getStringColumn(cursor, ContragentTable.getInnColumn());
        cloudContragent.bank = DbUtils.getStringColumn(cursor, ContragentTable.getBankColumn());
        cloudContragent.type = DbUtils.getIntColumn(cursor, ContragentTable.getTypeColumn());
        cloudContragent.discount = DbUtils.getDoubleColumn(cursor, ContragentTable.getDiscountColumn());
        cloudContragent.hidden = DbUtils.getIntColumn(cursor, ContragentTable.getHiddenColumn()) == 1;
        cloudContragent.cloudId = DbUtils.getStringColumn(cursor, CloudContragentTable.getCloudIdColumn());
    }

    /**
     * Builds a new object with id and detail fields; neither the hidden column nor any sum column
     * is read, so hidden and amount are not set here.
     */
    public final Contragent mapDetailsFromCursor(Cursor cursor) {
        CloudContragent cloudContragent = new CloudContragent();
        cloudContragent.id = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
        cloudContragent.name = DbUtils.getStringColumn(cursor, ContragentTable.getNameColumn());
        cloudContragent.shortName = DbUtils.getStringColumn(cursor, ContragentTable.getShortNameColumn());
        cloudContragent.address = DbUtils.getStringColumn(cursor, ContragentTable.getAddressColumn());
        cloudContragent.email = DbUtils.getStringColumn(cursor, ContragentTable.getEmailColumn());
        cloudContragent.phone = DbUtils.getStringColumn(cursor, ContragentTable.getPhoneColumn());
        cloudContragent.inn = DbUtils.getStringColumn(cursor, ContragentTable.getInnColumn());
        cloudContragent.bank = DbUtils.getStringColumn(cursor, ContragentTable.getBankColumn());
        cloudContragent.remark = DbUtils.getStringColumn(cursor, ContragentTable.getRemarkColumn());
        cloudContragent.discount = DbUtils.getDoubleColumn(cursor, ContragentTable.getDiscountColumn());
        cloudContragent.type = DbUtils.getIntColumn(cursor, ContragentTable.getTypeColumn());
        cloudContragent.cloudId = DbUtils.getStringColumn(cursor, CloudContragentTable.getCloudIdColumn());

        return cloudContragent;
    }

    public final Contragent mapFromCursor(Cursor cursor) {
        // Sum columns are optional in the query; missing ones count as zero
        int paidSumIndex = cursor.getColumnIndex(ContragentTable.getPaidSumColumn());
        // getColumnIndex yields -1 when the column is absent, so the check keeps getDouble from
        // being called with an invalid index.
        double paidSum = paidSumIndex >= 0 ? cursor.getDouble(paidSumIndex) : 0.0;
        int docSumIndex = cursor.getColumnIndex(ContragentTable.getDocSumColumn());
        double docSum = docSumIndex >= 0 ? cursor.getDouble(docSumIndex) : 0.0;
        int paymentsSumIndex = cursor.getColumnIndex(ContragentTable.getPaymentsSumColumn());
        double paymentsSum = paymentsSumIndex >= 0 ? cursor.getDouble(paymentsSumIndex) : 0.0;
        CloudContragent cloudContragent = new CloudContragent();
        cloudContragent.id = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
        cloudContragent.name = DbUtils.getStringColumn(cursor, ContragentTable.getNameColumn());
        cloudContragent.shortName = DbUtils.getStringColumn(cursor, ContragentTable.getShortNameColumn());
        cloudContragent.address = DbUtils.getStringColumn(cursor, ContragentTable.getAddressColumn());
        cloudContragent.email = DbUtils.getStringColumn(cursor, ContragentTable.getEmailColumn());
        cloudContragent.phone = DbUtils.getStringColumn(cursor, ContragentTable.getPhoneColumn());
        cloudContragent.remark = DbUtils.getStringColumn(cursor, ContragentTable.getRemarkColumn());
        cloudContragent.type = DbUtils.getIntColumn(cursor, ContragentTable.getTypeColumn());
        cloudContragent.hidden = DbUtils.getIntColumn(cursor, ContragentTable.getHiddenColumn()) == 1;
        // Balance is the document total minus what was paid on documents minus separate payments,
        // then rounded; for docSum 150.0, paidSum 100.0 and paymentsSum 20.0 it is 30.0 before
        // roundQuantity, and with no sum columns selected it is 0.
        cloudContragent.amount = CommonUtils.roundQuantity(docSum - paidSum - paymentsSum);

        cloudContragent.cloudId = DbUtils.getStringColumn(cursor, CloudContragentTable.getCloudIdColumn());

        return cloudContragent;
    }
}
