/*
 * Books an outgoing document line as a decrease of both the item total and its store's stock row,
 * and can add a line's quantity back. isApplicable reduces both by the line quantity, after
 * netting out the synced quantity where that applies. It may then set the sale price from the line
 * before upserting the store row and saving the item quantity. applyTo adds the quantity back to
 * both and leaves prices alone. A result that rounds below zero throws a ModelException unless
 * canEditLocally is true.
 */
package com.renvotec.app.data.models.stockoperations;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.Stock;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

public class OuterStockOperation extends BaseStockOperation {
    public OuterStockOperation(Document document, DocumentLines documentLines, PriceManager priceManager) {
        super(document, documentLines, priceManager);
    }

    @Override
    public final boolean isApplicable() {
        double oldQuantity = 0;
        double price = documentLines.price;
        double priceOutLine = documentLines.priceOut;

        // A stored line with no reported quantity change first gets its synced quantity added
        // back, so re-applying the line replaces its earlier effect.
        if (!documentLines.isInserted() && !hasQuantityChange()) {
            oldQuantity = cloudLines.quantity;
        }
        double quantity = documentLines.quantity;
        int currentStoreId = document.storeId;

        Tovar tovar = documentLines.tovar;
        DbState dbState = tovar.getDbState();

        tovar.loadForEdit(tovar.tovarId);
        double newQuantity = tovar.getStockQuantity() + oldQuantity - quantity;
        // Values that round to zero pass; any lower total throws unless canEditLocally is true.
        if (!canEditLocally() && !(CommonUtils.roundPrice(newQuantity) >= CommonUtils.roundPrice(0))) {
            throw new ModelException(String.format(ResUtils.getString(R.string.can_not_edit_document_message), tovar.name));
        } else {
            tovar.quantity = newQuantity;
        }

        boolean success = true;

        if (SettingProvider.usePrices.getBool()) {
            double oldTovarPriceOut = tovar.priceOut;
            // in update mode 2 the sale price follows the line, unless a document discount was applied
            if (ConvertUtils.toInteger(SettingProvider.priceOut.getValue()) == 2
                    && ((!document.isOuterDoc() || document.discount == 0.0) && price > 0.0)) {
                tovar.priceOut = priceOutLine > 0.0 ? priceOutLine : price;
            }
            // The sale price is written only when it changed. A failed write skips the stock
            // update and restores the saved item state.
            if (oldTovarPriceOut != tovar.priceOut) {
                success = tovar.updatePriceOut();
            }
        }

        if (success) {
            Stock stock = createStock();
            stock.loadByStoreAndTovar(currentStoreId, tovar.tovarId);
            // The store row moves by the same net amount as the item total.
            newQuantity = stock.quantity + oldQuantity - quantity;

            if (!canEditLocally() && !(CommonUtils.roundPrice(newQuantity) >= CommonUtils.roundPrice(0))) {
                throw new ModelException(String.format(ResUtils.getString(R.string.can_not_edit_document_message), tovar.name));
            } else {
                stock.quantity = newQuantity;
            }

            // The item quantity is saved only if the store row write succeeded.
            success = stock.upsertQuantity(currentStoreId, tovar.tovarId);
            if (success) {
                success = tovar.updateQuantity();
            }
        }

        if (!success) {
            tovar.setDbState(dbState);
        }
        return success;
    }

    @Override
    public final boolean applyTo(Document doc, DocumentLines fromDocumentLines) {
        double quantity = fromDocumentLines.quantity;
        Tovar tovar = fromDocumentLines.tovar;
        int currentStoreId = doc.storeId;
        DbState tovarDbState = tovar.getDbState();

        tovar.loadForEdit(tovar.tovarId);
        // The removed line's quantity goes back into the item total, and no price fields are
        // changed.
        double newQuantity = tovar.getStockQuantity() + quantity;
        if (!canEditLocally() && !(CommonUtils.roundPrice(newQuantity) >= CommonUtils.roundPrice(0))) {
            throw new ModelException(String.format(ResUtils.getString(R.string.can_not_edit_document_message), tovar.name));
        } else {
            tovar.quantity = newQuantity;
        }

        Stock stock = createStock();
        stock.loadByStoreAndTovar(currentStoreId, tovar.tovarId);
        newQuantity = stock.quantity + quantity;
        // Adding back can fail this check only if the quantity is negative or the stock was
        // already below zero by more than the quantity.
        if (!canEditLocally() && !(CommonUtils.roundPrice(newQuantity) >= CommonUtils.roundPrice(0))) {
            throw new ModelException(String.format(ResUtils.getString(R.string.can_not_edit_document_message), tovar.name));
        } else {
            stock.quantity = newQuantity;
        }

        boolean success = stock.upsertQuantity(currentStoreId, tovar.tovarId);
        if (success) {
            success = tovar.updateQuantity();
        }

        // On failure the saved state is restored and then replaced with dsBrowse, which is what
        // remains.
        if (!success) {
            tovar.setDbState(tovarDbState);
        }

        if (!success) {
            tovar.setDbState(DbState.dsBrowse);
        }

        return success;
    }
}
