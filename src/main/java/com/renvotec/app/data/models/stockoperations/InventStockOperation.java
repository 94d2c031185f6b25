/*
 * Applies an inventory count line by snapshotting and later restoring quantities through a backup
 * table keyed by document id and line id. isAllowed writes the item's quantity and prices into a
 * backup row, then adds the store's stock quantity to that row. isApplicable sets the store's
 * stock to the counted quantity and shifts the item total to match. applyTo calls
 * restoreFromBackup, which rebuilds the store and item quantities from that row, may reprice, and
 * deletes the row. With no backup row for the line, restoreFromBackup writes nothing and returns
 * true, and each database phase commits its own transaction with that phase's result.
 */
package com.renvotec.app.data.models.stockoperations;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.BackupTable;
import com.renvotec.app.data.database.orm.tables.StockTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.Stock;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;

public class InventStockOperation extends BaseStockOperation {
    public InventStockOperation(Document document, DocumentLines documentLines, PriceManager priceManager) {
        super(document, documentLines, priceManager);
    }

    @Override
    public final boolean isApplicable() {
        // Counts are absolute, so the line quantity itself is passed in as the new store quantity.
        return applyQuantityToStock(documentLines.quantity, document.storeId, documentLines.tovar);
    }

    public boolean applyQuantityToStock(double fromQuantity, int currentStoreId, Tovar tovar) {
        tovar.loadForEdit(tovar.tovarId);
        Stock stock = createStock();
        stock.loadByStoreAndTovar(currentStoreId, tovar.tovarId);
        double tovarQuantity = tovar.getStockQuantity();
        // The store's current stock is replaced by the counted quantity inside the item total.
        // Example: total 20, store stock 8 and a count of 5 give 20 - 8 + 5 = 17.
        double newQuantity = tovarQuantity - stock.quantity + fromQuantity;

        // The delta compares this operation's line with its synced cloud copy, not with
        // fromQuantity.
        double deltaQuantity = documentLines.quantity - cloudLines.quantity;

        // an edited line only shifts the quantities by the change of its own quantity
        boolean edited = documentLines.quantity != cloudLines.quantity && documentLines.isEdited();
        if (edited) {
            newQuantity = tovarQuantity + deltaQuantity;
        }

        // There is no exemption for a rising quantity here; only canEditLocally lets the total go
        // negative.
        if (!canEditLocally() && !(CommonUtils.roundPrice(newQuantity) >= CommonUtils.roundPrice(0))) {
            throw new ModelException(String.format(ResUtils.getString(R.string.can_not_edit_document_message), tovar.name));
        }
        tovar.quantity = newQuantity;
        // The store row takes the counted value as is. For an edited line it instead takes the
        // operation's own stock field (this.stock, not the row loaded above) moved by the delta,
        // and that value is written to this store.
        stock.quantity = fromQuantity;
        if (edited) {
            stock.quantity = this.stock.quantity + deltaQuantity;
        }
        // The item quantity is saved only if the store row write succeeded.
        boolean result = stock.upsertQuantity(currentStoreId, tovar.tovarId);
        if (result) {
            result = tovar.updateQuantity();
        }
        return result;
    }

    @Override
    public final boolean applyTo(Document doc, DocumentLines fromDocumentLines) {
        Tovar tovar = fromDocumentLines.tovar;
        // Backup rows are found by the line's document and line ids, the same keys isAllowed
        // stores them under.
        int docId = fromDocumentLines.docId;
        int docLineId = fromDocumentLines.docLineId;
        int currentStoreId = doc.storeId;
        boolean success = restoreFromBackup(currentStoreId, docId, docLineId, tovar, fromDocumentLines.quantity);
        if (!success) {
            tovar.setDbState(DbState.dsBrowse);
        }

        return success;
    }

    @Override
    public final boolean isChangingStock() {
        // Only a new line or a reported quantity change counts as moving stock.
        return documentLines.isInserted() || hasQuantityChange();
    }

    // Reverts the stock and tovar quantities to the values saved in the backup table
    public boolean restoreFromBackup(int currentStoreId, int docId, int docLineId, Tovar tovar, double fromQuantity) {
        // This state is kept so that a failed restore can put back the item's state.
        DbState tovarDbState = tovar.getDbState();

        Stock stock = createStock();
        stock.loadByStoreAndTovar(currentStoreId, tovar.tovarId);
        String tovarName = tovar.name;

        double newQuantity;

        boolean result = true;

        stock.beginTransaction();
        Cursor cursor = null;
        try {
            String selection = BackupTable.sqlBuilder()
                    .getDocIdColumn().equal("?")
                    .and()
                    .getDocLineIdColumn().equal("?")
                    .build();

            String[] selectionArgs = {String.valueOf(docId), String.valueOf(docLineId)};
            cursor = stock.dbHelper.queryTable(BackupTable.getTableName(), selection, selectionArgs);
            ContentValues contentValues = new ContentValues();
            if (cursor.moveToFirst()) {
                // The counted quantity is taken off the saved store quantity, and the remainder is
                // added to the current stock. Example: saved 8, counted 5 and current stock 5 give
                // 8 - 5 + 5 = 8, the quantity before the count.
                double backupStoreQuantity = DbUtils.getDoubleColumn(cursor, BackupTable.getQuantityStoreColumn()) - fromQuantity;
                newQuantity = backupStoreQuantity + stock.quantity;

                // This check uses the stock's own useNegativeQuantity rather than canEditLocally.
                if (!stock.useNegativeQuantity() && !(CommonUtils.roundPrice(newQuantity) >= CommonUtils.roundPrice(0))) {
                    throw new ModelException(String.format(ResUtils.getString(R.string.can_not_edit_document_message), tovarName));
                } else {
                    stock.quantity = newQuantity;
                }
                String stockSelection = StockTable.sqlBuilder().getIdColumn().equal("?").build();
                String[] stockSelectionArgs = {String.valueOf(stock.id)};

                contentValues.put(StockTable.getQuantityColumn(), CommonUtils.roundPrice(stock.quantity));
                Log.d("stock_movement", "[stock] tovar id:" + stock.tovarId + " store id: " + stock.storeId + " restore stock quantity: " + stock.quantity);
                // Result is true only if the stock row with this id was updated; with no backup
                // row it stays true and nothing is written.
                result = stock.dbHelper.updateTable(StockTable.getTableName(), contentValues, stockSelection, stockSelectionArgs) > 0;

            }
        } finally {
            DbUtils.closeCursor(cursor);
            // The stock phase is committed with its result before the item phase begins, so the
            // two phases are separate transactions.
            stock.commitTransaction(result);
        }

        // The item phase runs only after the stock phase reported success.
        if (result) {
            tovar.loadForEdit(tovar.tovarId);
            tovar.beginTransaction();
            cursor = null;
            boolean restored = false;
            try {
                String selection = BackupTable.sqlBuilder()
                        .getDocIdColumn().equal("?")
                        .and()
                        .getDocLineIdColumn().equal("?")
                        .build();

                String[] selectionArgs = {String.valueOf(docId), String.valueOf(docLineId)};
                cursor = tovar.dbHelper.queryTable(BackupTable.getTableName(), selection, selectionArgs);
                ContentValues contentValues = new ContentValues();
                if (cursor.moveToFirst()) {
                    int tovarId = DbUtils.getIntColumn(cursor, BackupTable.getTovarIdColumn());
                    double backupQuantity = DbUtils.getDoubleColumn(cursor, BackupTable.getQuantityStoreColumn());
                    double backupPriceIn = DbUtils.getDoubleColumn(cursor, BackupTable.getPriceInColumn());
                    // This is the same rebuild as for the store: saved quantity, minus the counted
                    // quantity, plus the current item quantity.
                    newQuantity = backupQuantity - fromQuantity + tovar.quantity;
                    if (!tovar.useNegativeQuantity() && !(CommonUtils.roundPrice(newQuantity) >= CommonUtils.roundPrice(0))) {
                        throw new ModelException(String.format(ResUtils.getString(R.string.can_not_edit_document_message), tovar.name));
                    } else {
                        tovar.quantity = newQuantity;
                    }

                    // Repricing happens only when the count was above the saved quantity. The
                    // PriceManager then gets the previous quantity with the saved purchase price,
                    // and the new quantity with the current purchase price.
                    if (CommonUtils.roundPrice(fromQuantity) - CommonUtils.roundPrice(backupQuantity) > 0) {
                        tovar.priceManager.updatePrice(tovar, tovar.previousQuantity, backupPriceIn, newQuantity, tovar.priceIn);
                    }

                    String tovarSelection = TovarTable.sqlBuilder().getIdColumn().equal("?").build();

                    String[] tovarSelectionArgs = {String.valueOf(tovarId)};

                    // The item row is matched by the item id read from the backup row and gets its
                    // quantity and both prices; the updated row count is not checked.
                    contentValues.put(TovarTable.getQuantityColumn(), CommonUtils.roundPrice(tovar.quantity));
                    contentValues.put(TovarTable.getPriceOutColumn(), CommonUtils.roundQuantity(tovar.priceOut));
                    contentValues.put(TovarTable.getPriceInColumn(), CommonUtils.roundQuantity(tovar.priceIn));
                    Log.d("stock_movement", "[tovar] tovar id: " + tovar.tovarId + " restore quantity: " + tovar.quantity);
                    tovar.dbHelper.updateTable(TovarTable.getTableName(), contentValues, tovarSelection, tovarSelectionArgs);

                    // The backup row is deleted in the same transaction, so a second restore for
                    // this line finds no row and changes nothing.
                    tovar.deleteBackup(docId, docLineId);
                }
                // This is set only when the try body finishes, so a thrown ModelException commits
                // the item transaction with false.
                restored = true;
            } finally {
                DbUtils.closeCursor(cursor);
                tovar.commitTransaction(restored);
            }
        }

        // Only the stock phase result decides the return value; the item phase's outcome is not
        // part of it.
        if (!result) {
            tovar.setDbState(tovarDbState);
        }
        return result;
    }

    // Saves the tovar and stock quantities to the backup table before the inventory is applied
    @Override
    public final boolean isAllowed() {
        int docId = documentLines.docId;
        int docLineId = documentLines.docLineId;
        Tovar tovar = documentLines.tovar;
        // The item's current values are read so that the backup keeps its quantity and both prices
        // from before the count is applied.
        tovar.getData(documentLines.tovarId);
        Cursor cursor = null;
        tovar.beginTransaction();
        boolean result = true;
        try {
            String tovarSelection = TovarTable.sqlBuilder().getIdColumn().equal("?").build();

            String[] tovarSelectionArgs = {String.valueOf(tovar.tovarId)};

            cursor = tovar.dbHelper.queryTable(TovarTable.getTableName(), tovarSelection, tovarSelectionArgs);
            ContentValues contentValues = new ContentValues();
            // If no item row exists, nothing is inserted and result stays true, so the stock phase
            // still runs.
            if (cursor.moveToFirst()) {
                contentValues.put(BackupTable.getTovarIdColumn(), tovar.tovarId);
                contentValues.put(BackupTable.getQuantityColumn(), CommonUtils.roundPrice(tovar.quantity));
                contentValues.put(BackupTable.getDocLineIdColumn(), docLineId);
                contentValues.put(BackupTable.getDocIdColumn(), docId);
                contentValues.put(BackupTable.getPriceInColumn(), tovar.priceIn);
                contentValues.put(BackupTable.getPriceOutColumn(), tovar.priceOut);
                Log.d("stock_movement", "[tovar] tovar id: " + tovar.tovarId + " backup quantity: " + tovar.quantity);
                // Result is true only if the insert returned a positive row id.
                result = tovar.dbHelper.insertToTable(BackupTable.getTableName(), contentValues) > 0;
            }
        } finally {
            DbUtils.closeCursor(cursor);
            tovar.commitTransaction(result);
        }
        if (result) {
            // The second phase adds the store's current stock to the backup row inserted above,
            // matched by document and line ids.
            Stock stock = createStock();
            stock.loadByStoreAndTovar(document.storeId, documentLines.tovar.tovarId);
            int currentStoreId = document.storeId;
            int currentTovarId = documentLines.tovar.tovarId;
            int currentDocId = documentLines.docId;
            int currentDocLineId = documentLines.docLineId;
            stock.beginTransaction();
            cursor = null;

            try {
                String stockSelection = StockTable.sqlBuilder()
                        .getStoreIdColumn().equal("?")
                        .and()
                        .getTovarIdColumn().equal("?")
                        .build();

                String[] stockSelectionArgs = {String.valueOf(currentStoreId), String.valueOf(currentTovarId)};

                cursor = stock.dbHelper.queryTable(StockTable.getTableName(), stockSelection, stockSelectionArgs);
                ContentValues contentValues = new ContentValues();
                if (cursor.moveToFirst()) {
                    double backupStoreQuantity = CommonUtils.roundPrice(DbUtils.getDoubleColumn(cursor, StockTable.getQuantityColumn()));
                    contentValues.put(BackupTable.getQuantityStoreColumn(), backupStoreQuantity);
                    String backupSelection = BackupTable.sqlBuilder()
                            .getDocIdColumn().equal("?")
                            .and()
                            .getDocLineIdColumn().equal("?")
                            .build();
                    String[] backupSelectionArgs = {String.valueOf(currentDocId), String.valueOf(currentDocLineId)};
                    Log.d("stock_movement", "[stock] tovar id:" + currentTovarId + " store id: " + currentStoreId + " backup stock quantity: " + backupStoreQuantity);

                    // Result is true only if a backup row was updated; with no stock row for this
                    // store and item, nothing is written and result stays true.
                    result = stock.dbHelper.updateTable(BackupTable.getTableName(), contentValues, backupSelection, backupSelectionArgs) > 0;
                }
            } finally {
                DbUtils.closeCursor(cursor);
                stock.commitTransaction(result);
            }
        }
        return result;
    }
}
