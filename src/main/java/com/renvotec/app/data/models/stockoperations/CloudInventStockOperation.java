/*
 * Applies inventory lines of cloud documents to stock. When the operation changes stock, a local
 * cloud line stores the gap between counted and current stock as stockDiff in its row, while a
 * non-local one adds its stockDiff to both product and store quantity. restoreFromBackup subtracts
 * stockDiff for non-local cloud lines. Quantity writes go to the store row first, then to the
 * product, and a negative rounded result throws unless canEditLocally holds. Other cases defer to
 * InventStockOperation.
 */
package com.renvotec.app.data.models.stockoperations;

import com.renvotec.app.R;
import com.renvotec.app.data.database.orm.tables.CloudDocLineTable;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.Stock;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ResUtils;

public class CloudInventStockOperation extends InventStockOperation {
    public CloudInventStockOperation(Document document, DocumentLines documentLines, PriceManager priceManager) {
        super(document, documentLines, priceManager);
    }

    @Override
    public final boolean applyQuantityToStock(double documentQuantity, int storeId, Tovar tovar) {
        DocumentLines documentLines = this.documentLines;
        // Only cloud lines get special handling; other lines go straight to the parent.
        if (documentLines instanceof CloudDocumentLines) {
            CloudDocumentLines cloudDocumentLines = (CloudDocumentLines) documentLines;
            CloudDocumentLines cloudLines = this.cloudLines;

            if (isChangingStock()) {
                boolean applyResult;

                // The product and the stock row are loaded before they change, so stockDiff is
                // applied to their loaded quantities.
                tovar.loadForEdit(tovar.tovarId);
                Stock stock = createStock();
                stock.loadByStoreAndTovar(storeId, tovar.tovarId);

                if (cloudDocumentLines.isLocalObject()) {
                    // Example: counted 12 with 10 in stock gives stockDiff 2; counted 7 gives -3.
                    cloudDocumentLines.stockDiff = documentQuantity - stock.quantity;
                    String updateQuery = CloudDocLineTable.getSetStockDiffSql(cloudDocumentLines.docLineId, cloudDocumentLines.stockDiff);
                    // A failed update aborts with a ModelException; on success control falls
                    // through to the parent's applyQuantityToStock.
                    if (!cloudDocumentLines.dbHelper.execQuery(updateQuery)) {
                        throw new ModelException(ResUtils.getString(R.string.stock_manager_changing_stock_error));
                    }
                } else {
                    // Example: product 5, store 3 and stockDiff -4 give 1 and -1; the store side
                    // is negative, so without local editing this throws.
                    double tovarTempQuantity = tovar.quantity + cloudDocumentLines.stockDiff;
                    double stockTempQuantity = stock.quantity + cloudDocumentLines.stockDiff;
                    // Both sides go through CommonUtils.roundPrice before the comparison, and
                    // canEditLocally lifts the check entirely.
                    boolean allowChangeTovarQuantity = canEditLocally() || CommonUtils.roundPrice(tovarTempQuantity) >= CommonUtils.roundPrice(0);
                    boolean allowChangeStockQuantity = canEditLocally() || CommonUtils.roundPrice(stockTempQuantity) >= CommonUtils.roundPrice(0);

                    if (allowChangeTovarQuantity && allowChangeStockQuantity) {
                        tovar.quantity = tovarTempQuantity;
                        stock.quantity = stockTempQuantity;
                        // The store row is written first and the product only if that succeeds;
                        // this branch returns without calling the parent.
                        applyResult = stock.upsertQuantity(storeId, tovar.tovarId);
                        if (applyResult) {
                            applyResult = tovar.updateQuantity();
                        }
                        return applyResult;
                    } else {
                        throw new ModelException(String.format(ResUtils.getString(R.string.movement_error_change_quantity), tovar.name));
                    }
                }
            } else if (cloudDocumentLines.isLocalObject()) {
                // When stock is not changed, an edit of a local line adds the quantity change to
                // the stored stockDiff. Example: stored quantity 4 and stockDiff 1, edited to 6,
                // gives stockDiff 3.
                double docQuantityDiff = documentLines.quantity - cloudLines.quantity;
                if (documentLines.quantity != cloudLines.quantity && documentLines.isEdited()) {
                    cloudDocumentLines.stockDiff = cloudLines.stockDiff + docQuantityDiff;
                }
            }
        }
        // Reached by non-cloud lines, by local cloud lines and by the path that does not change
        // stock.
        return super.applyQuantityToStock(documentQuantity, storeId, tovar);
    }

    @Override
    public final boolean restoreFromBackup(int docStoreId, int movementStoreId, int oldTovarId, Tovar tovar, double quantity) {
        // Only non-local cloud lines undo their stockDiff here; all other lines use the parent's
        // restore.
        if (documentLines instanceof CloudDocumentLines && !documentLines.isLocalObject()) {
            tovar.loadForEdit(tovar.tovarId);
            Stock stock = createStock();
            stock.loadByStoreAndTovar(docStoreId, tovar.tovarId);
            CloudDocumentLines cloudLines = this.cloudLines;
            // The backup for the movement store and old product is dropped before the quantities
            // are recomputed, even if the check below then throws.
            tovar.deleteBackup(movementStoreId, oldTovarId);
            // Reverses what applyQuantityToStock added, so stockDiff is subtracted. Example:
            // product 8 with stockDiff 2 gives 6.
            double tovarTempQuantity = tovar.quantity - cloudLines.stockDiff;
            double stockTempQuantity = stock.quantity - cloudLines.stockDiff;
            boolean allowChangeTovarQuantity = canEditLocally() || CommonUtils.roundPrice(tovarTempQuantity) >= CommonUtils.roundPrice(0);
            boolean allowChangeStockQuantity = canEditLocally() || CommonUtils.roundPrice(stockTempQuantity) >= CommonUtils.roundPrice(0);

            boolean applyResult;
            if (allowChangeTovarQuantity && allowChangeStockQuantity) {
                tovar.quantity = tovarTempQuantity;
                stock.quantity = stockTempQuantity;
                // The stock row uses docStoreId; movementStoreId only selects the backup that was
                // removed.
                applyResult = stock.upsertQuantity(docStoreId, tovar.tovarId);
                if (applyResult) {
                    applyResult = tovar.updateQuantity();
                }
            } else {
                throw new ModelException(String.format(ResUtils.getString(R.string.movement_error_change_quantity), tovar.name));
            }
            return applyResult;
        }
        return super.restoreFromBackup(docStoreId, movementStoreId, oldTovarId, tovar, quantity);
    }
}
