/*
 * Decides whether an edited document line must become a new line, then saves it for a document and
 * emits the result of saveFor. The line counts as changed when the stored custom column count
 * differs from the in-memory list, when a stored column value differs from the in-memory value
 * with the same column id, or when the stored price differs from the given price. A changed line
 * gets id -2, the new quantity and price, and insert state before saveFor runs; an unchanged line
 * is saved as it stands.
 */
package com.renvotec.app.data.models;

import android.database.Cursor;
import android.util.Log;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.DocLineColumnTable;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.models.customcolumns.values.DocLineColumn;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.StringUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.Iterator;

public final class DocumentLinesSaveTask implements SingleOnSubscribe {
    public final Document document;
    public final DocumentLines lines;
    public final double price;
    public final double quantity;

    public DocumentLinesSaveTask(DocumentLines documentLines, double price, double quantity, Document document) {
        this.lines = documentLines;
        this.price = price;
        this.quantity = quantity;
        this.document = document;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        boolean changed = false;
        DocumentLines documentLines = this.lines;
        // Reads the stored column id and value rows for the line's current docLineId.
        Cursor columnCursor = documentLines.dbHelper.execQuery(DocLineColumnTable.getColumnListSql(documentLines.docLineId), null);
        int count = columnCursor.getCount();
        int size = documentLines.customColumns.size();
        // a line whose custom column values or price differ from the stored ones is saved as a new line
        if (count != size) {
            Log.d("save_with_columns", "column list has different size");
            DbUtils.closeCursor(columnCursor);
            changed = true;
        } else {
            try {
                if (columnCursor.moveToFirst()) {
                    // Each stored row is compared against every in-memory column with the same id.
                    // Example: stored 5 with value red against in-memory 5 with value blue sets
                    // changed on the first row and ends both loops.
                    do {
                        int columnId = DbUtils.getIntColumn(columnCursor, DocLineColumnTable.getColumnIdColumn());
                        String value = DbUtils.getStringColumn(columnCursor, DocLineColumnTable.getValueColumn());
                        Log.d("save_with_columns", "db columnId = " + columnId + " value = " + value);
                        Iterator it = documentLines.customColumns.iterator();
                        while (it.hasNext()) {
                            DocLineColumn docLineColumn = (DocLineColumn) it.next();
                            Log.d("save_with_columns", "current columnId = " + docLineColumn.columnId + " value = " + docLineColumn.value);
                            if (docLineColumn.columnId == columnId && !StringUtils.isEqual(docLineColumn.value, value)) {
                                Log.d("save_with_columns", docLineColumn.columnId + " is different");
                                changed = true;
                                break;
                            }
                        }
                    } while (!changed && columnCursor.moveToNext());
                }
            } finally {
                DbUtils.closeCursor(columnCursor);
            }
            if (!changed) {
                Cursor priceCursor = documentLines.dbHelper.execQuery(DocLineTable.getPriceSql(documentLines.docLineId), null);
                try {
                    // Price is compared only when all columns match; an empty price result leaves
                    // changed false. The comparison is exact, so 1.0 against 1.0000001 counts as a
                    // change.
                    changed = priceCursor.moveToFirst() && this.price != DbUtils.getDoubleColumn(priceCursor, DocLineTable.getPriceColumn());
                } finally {
                    DbUtils.closeCursor(priceCursor);
                }
            }
        }
        if (changed) {
            // The line gives up its stored id and takes insert state along with the new price;
            // quantity is taken over only on this path.
            documentLines.docLineId = -2;
            documentLines.quantity = this.quantity;
            documentLines.price = this.price;
            documentLines.setDbState(DbState.dsInsert);
        }
        if (singleEmitter.isDisposed()) {
            return;
        }
        // saveFor runs after the disposal check, so a disposed subscriber leaves the line,
        // possibly already reset above, unsaved.
        singleEmitter.onSuccess(documentLines.saveFor(this.document));
    }
}
