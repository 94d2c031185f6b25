/*
 * Keeps stock in step with a document when it is saved. syncStock reads the stock state and
 * destination store stored in the database, compares them with the document in memory, and then
 * either replays every line through StockManager, replays them as fresh inserts, or runs each
 * line's operation through applyTo. applyLine handles a single line according to the document's
 * current state. Each line loop reuses one lines object, reloaded per row, and stops at the first
 * failure.
 */
package com.renvotec.app.data.models.stockoperations;

import android.database.Cursor;

import com.renvotec.app.data.beans.DocumentStockState;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.StockManager;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.utils.DbUtils;

public class DocumentStockManagementStrategy {
    public final StockManager stockManager;

    public DocumentStockManagementStrategy(StockManager stockManager) {
        this.stockManager = stockManager;
    }

    public final boolean syncStock(Document document) {
        DocumentStockState oldState;
        // A document with no stored row counts as COMMON.
        String sql = DocumentTable.getStockStateSql(document.docId);
        Cursor cursor = document.dbHelper.execQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                oldState = DocumentStockState.fromCode(DbUtils.getIntColumn(cursor, DocumentTable.getDocStockStateColumn()));
            } else {
                oldState = DocumentStockState.COMMON;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        DocumentStockState newState = document.stockState;

        // Only a switch between CREATED and EXECUTED, in either direction, needs quantities
        // recalculated; changes to or from COMMON do not trigger it.
        boolean fromCreatedToExecuted = oldState == DocumentStockState.CREATED && newState == DocumentStockState.EXECUTED;
        boolean fromExecutedToCreated = oldState == DocumentStockState.EXECUTED && newState == DocumentStockState.CREATED;

        // oldDestStoreId is the in-memory value and newDestStoreId the stored one, which is -1
        // when no row is found.
        int oldDestStoreId = document.destStoreId;
        sql = DocumentTable.getDestStoreSql(document.docId);
        cursor = document.dbHelper.execQuery(sql, null);
        int newDestStoreId;
        try {
            if (cursor.moveToFirst()) {
                newDestStoreId = DbUtils.getIntColumn(cursor, DocumentTable.getDestStoreColumn());
            } else {
                newDestStoreId = -1;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }

        // Example: in-memory store 3, stored store 5 and state EXECUTED reapply the lines with
        // applyLines(document, false); in state CREATED the store change alone does nothing.
        boolean isDestStoreChangedToSelectable =
                oldDestStoreId != newDestStoreId &&
                        (newState == DocumentStockState.EXECUTED || newState == DocumentStockState.COMMON);

        boolean recalcQuantityNeeded = fromCreatedToExecuted || fromExecutedToCreated;

        // A store change that comes together with a state switch is left to the recalculation
        // branch below.
        if (isDestStoreChangedToSelectable && !recalcQuantityNeeded) {
            return applyLines(document, false);
        }

        if (recalcQuantityNeeded) {
            // document.stockState here is the same value read into newState above.
            switch (document.stockState) {
                case CREATED: {
                    StockManager stockManager = this.stockManager;
                    String linesSql = DocLineTable.getLinesForDocSql(document.docId);
                    Cursor linesCursor = document.lines.dbHelper.execQuery(linesSql, null);
                    try {
                        // One lines object with a fresh PriceManager is reused, and getData
                        // refills it for each row id.
                        DocumentLines lines = ModelProvider.createDocumentLinesForTovar(document.lines.tovar, new PriceManager());
                        if (linesCursor.moveToFirst()) {
                            do {
                                lines.getData(DbUtils.getIntColumn(linesCursor, BaseTable.getIdColumn()));
                                lines.setLocalObject(document.isLocalObject());
                                // A null operation counts as failure; returning from inside the
                                // loop still closes the cursor in finally.
                                BaseStockOperation operation = stockManager.createOperation(document, lines);
                                if (operation == null || !operation.applyTo(document, lines)) {
                                    return false;
                                }
                            } while (linesCursor.moveToNext());
                        }
                        // A document with no lines counts as success.
                        return true;
                    } finally {
                        DbUtils.closeCursor(linesCursor);
                    }
                }
                case EXECUTED:
                    // Reapplies every line so the executed document's quantities are counted
                    // again.
                    return applyLines(document, true);
            }
            // Reached only if the state is neither CREATED nor EXECUTED.
            throw new RuntimeException("Stock operation not handled");
        }

        // With no state switch and no relevant store change there is nothing to apply.
        return true;
    }

    /**
     * Runs performStockOperation for each stored line of the document in cursor order and returns
     * false at the first failure, leaving lines already applied as they are.
     */
    public final boolean applyLines(Document document, boolean recalc) {
        StockManager stockManager = this.stockManager;
        String queryForDoc = DocLineTable.getLinesForDocSql(document.docId);
        Cursor cursor = document.lines.dbHelper.execQuery(queryForDoc, null);
        try {
            CloudDocumentLines lines = ModelProvider.createDocumentLinesForTovar(document.lines.tovar, new PriceManager());
            if (cursor.moveToFirst()) {
                do {
                    lines.getData(DbUtils.getIntColumn(cursor, BaseTable.getIdColumn()));
                    // Set after getData, so the document's local flag replaces whatever the row
                    // loaded.
                    lines.setLocalObject(document.isLocalObject());
                    if (recalc) {
                        // each line is handled as a newly inserted one
                        lines.setDbState(DbState.dsInsert);
                    }
                    if (!stockManager.performStockOperation(document, lines)) {
                        return false;
                    }
                } while (cursor.moveToNext());
            }

            return true;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Applies a single line: COMMON and EXECUTED documents go through StockManager, CREATED
     * documents report success without touching stock, and any other state throws.
     */
    public final boolean applyLine(Document document, DocumentLines line) {
        switch (document.stockState) {
            case COMMON:
                break;
            case CREATED:
                return true;
            case EXECUTED:
                break;
            default:
                throw new RuntimeException("Stock operation not handled");
        }

        return stockManager.performStockOperation(document, line);
    }
}
