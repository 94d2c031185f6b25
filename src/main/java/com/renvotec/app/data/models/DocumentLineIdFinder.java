/*
 * Looks up the id of the one document line that matches a document, a tovar id and optional price
 * and column filters, and emits it as an Integer from a Single. The query comes from
 * DocLineTable.searchBy and runs on the lines object's dbHelper, with the cursor closed in
 * finally; the emitted value is a real line id, -2 or -3.
 */
package com.renvotec.app.data.models;

import android.database.Cursor;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

public final class DocumentLineIdFinder implements SingleOnSubscribe {
    public final int tovarId;
    public final ArrayList filterColumns;
    public final DocumentLines lines;
    public final double price;
    public final int documentId;
    public final boolean useDocPrice;

    public DocumentLineIdFinder(DocumentLines documentLines, int documentId, int tovarId, boolean useDocPrice, double price, ArrayList filterColumns) {
        this.lines = documentLines;
        this.documentId = documentId;
        this.tovarId = tovarId;
        this.useDocPrice = useDocPrice;
        this.price = price;
        this.filterColumns = filterColumns;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        int documentId = this.documentId;
        int tovarId = this.tovarId;
        boolean useDocPrice = this.useDocPrice;
        double price = this.price;
        ArrayList filterColumns = this.filterColumns;
        DbObject dbObject = this.lines;
        dbObject.getClass();
        // Checked before the query, so a disposed subscriber costs no database work.
        if (singleEmitter.isDisposed()) {
            return;
        }
        Cursor cursor = null;
        int lineId = 0;
        try {
            // useDocPrice, price and filterColumns go straight into the query builder, which
            // decides how they narrow the match.
            cursor = dbObject.dbHelper.execQuery(DocLineTable.searchBy(documentId, tovarId, useDocPrice, price, filterColumns), null);
            // -2 when nothing matches, -3 when more than one line matches
            if (cursor.moveToFirst()) {
                // For example, a query that returns three rows gives -3 without reading any id,
                // while a single row gives that row's full id column value.
                lineId = cursor.getCount() > 1 ? -3 : DbUtils.getIntColumn(cursor, DocLineTable.getFullIdColumn());
            } else {
                lineId = -2;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        singleEmitter.onSuccess(Integer.valueOf(lineId));
    }
}
