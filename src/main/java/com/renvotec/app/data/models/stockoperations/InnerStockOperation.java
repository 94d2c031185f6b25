/*
 * Books an incoming document line into the item's overall quantity and into its per-store stock
 * row, and can take a line back out again. isApplicable adds the line to the item total, after
 * netting out the synced cloud quantity where that applies. It can then reprice through the
 * PriceManager, upsert the store's stock and save the item quantity. applyTo subtracts a line and
 * recomputes the average purchase price without it. Each step runs only if the previous write
 * succeeded, and a result that would round below zero throws a ModelException unless the rules
 * below allow it.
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
import com.renvotec.app.utils.ResUtils;

public class InnerStockOperation extends BaseStockOperation {
    public InnerStockOperation(Document document, DocumentLines documentLines, PriceManager priceManager) {
        super(document, documentLines, priceManager);
    }

    @Override
    public final boolean isApplicable() {
        // These stay zero for a new line or a changed quantity. For a stored line whose quantity
        // is reported unchanged, the synced cloud quantity and price are taken out before the
        // line's own values go in, so the line's earlier effect is replaced rather than added
        // twice.
        double oldQuantity = 0;
        double oldPrice = 0;
        if (!documentLines.isInserted() && !hasQuantityChange()) {
            oldQuantity = cloudLines.quantity;
            oldPrice = cloudLines.price;
        }
        double quantity = documentLines.quantity;
        double price = documentLines.price;
        int currentStoreId = document.storeId;

        Tovar tovar = documentLines.tovar;
        DbState dbState = tovar.getDbState();

        // The item is reloaded for editing, so getStockQuantity works from stored values; the
        // state saved just above is what a failure restores.
        tovar.loadForEdit(tovar.tovarId);
        double newQuantity = tovar.getStockQuantity() - oldQuantity + quantity;
        double deltaQuantity = quantity - oldQuantity;
        // A growing line (positive delta) is always applied. Otherwise a result that rounds below
        // zero throws unless canEditLocally allows it, and the same rule is checked again for the
        // store row.
        if (!(deltaQuantity > 0) && !canEditLocally() && !(CommonUtils.roundPrice(newQuantity) >= CommonUtils.roundPrice(0))) {
            throw new ModelException(String.format(ResUtils.getString(R.string.can_not_edit_document_message), tovar.name));
        } else {
            tovar.quantity = newQuantity;
        }
        boolean success = true;
        // With prices on, the PriceManager gets both the old and the new quantity and price. Only
        // a price that actually changed is written, and a failed purchase-price write skips the
        // sale-price write.
        if (SettingProvider.usePrices.getBool()) {
            double oldTovarPriceIn = tovar.priceIn;
            double oldTovarPriceOut = tovar.priceOut;
            priceManager.updatePrice(tovar, oldQuantity, oldPrice, quantity, price);
            if (oldTovarPriceIn != tovar.priceIn) {
                success = tovar.updatePriceIn();
            }
            if (success && oldTovarPriceOut != tovar.priceOut) {
                success = tovar.updatePriceOut();
            }
        }

        if (success) {
            // The store's row is held apart from the item total and is loaded on its own, and it
            // moves by the same net amount.
            Stock stock = createStock();
            stock.loadByStoreAndTovar(currentStoreId, tovar.tovarId);
            newQuantity = stock.quantity - oldQuantity + quantity;

            if (!(deltaQuantity > 0) && !canEditLocally() && !(CommonUtils.roundPrice(newQuantity) >= CommonUtils.roundPrice(0))) {
                throw new ModelException(String.format(ResUtils.getString(R.string.can_not_edit_document_message), tovar.name));
            } else {
                stock.quantity = newQuantity;
            }

            // The store row is written first; if that write fails, the item quantity is not saved.
            success = stock.upsertQuantity(currentStoreId, tovar.tovarId);
            if (success) {
                success = tovar.updateQuantity();
            }
        }

        // Thrown exceptions skip this restore; it only runs when a write returned false.
        if (!success) {
            tovar.setDbState(dbState);
        }
        return success;
    }

    @Override
    public final boolean applyTo(Document doc, DocumentLines fromDocumentLines) {
        double quantity = fromDocumentLines.quantity;
        Tovar tovar = fromDocumentLines.tovar;
        double price = fromDocumentLines.price;
        int currentStoreId = doc.storeId;
        DbState tovarDbState = tovar.getDbState();

        tovar.loadForEdit(tovar.tovarId);
        // The whole line quantity is removed. Unlike isApplicable there is no positive-delta
        // exemption, so only canEditLocally lets the total fall below zero.
        double newQuantity = tovar.getStockQuantity() - quantity;
        if (!canEditLocally() && !(CommonUtils.roundPrice(newQuantity) >= CommonUtils.roundPrice(0))) {
            throw new ModelException(String.format(ResUtils.getString(R.string.can_not_edit_document_message), tovar.name));
        } else {
            tovar.quantity = newQuantity;
        }

        boolean success = true;

        if (SettingProvider.usePrices.getBool()) {
            double oldTovarPriceIn = tovar.priceIn;
            double oldTovarPriceOut = tovar.priceOut;
            double newTovarQuantity = tovar.quantity;
            // An item left with zero quantity gets a purchase price of zero, and its retail price
            // is reset through the PriceManager with zero.
            if (newTovarQuantity == 0.0) {
                tovar.priceIn = 0.0;
                PriceManager.updateRetailPrice(tovar, 0.0);
            } else {
                double newPriceIn = tovar.priceIn;
                // Lines with no price leave the purchase price alone. Worked example: 15 units at
                // 6, minus a removed line of 5 at 4, leaves 10 units, so (15 * 6 - 5 * 4) / 10 =
                // 7.
                if (price > 0.0) {
                    // takes the removed line out of the weighted average purchase price
                    newPriceIn = Math.abs(CommonUtils.roundQuantity((Math.abs(newTovarQuantity + quantity) * newPriceIn - Math.abs(quantity) * price) / Math.abs(newTovarQuantity)));
                    tovar.priceIn = newPriceIn;
                }
                PriceManager.updateRetailPrice(tovar, newPriceIn);
            }
            if (oldTovarPriceIn != tovar.priceIn) {
                success = tovar.updatePriceIn();
            }
            if (success && oldTovarPriceOut != tovar.priceOut) {
                success = tovar.updatePriceOut();
            }
        }

        if (success) {
            Stock stock = createStock();
            stock.loadByStoreAndTovar(currentStoreId, tovar.tovarId);
            newQuantity = stock.quantity - quantity;
            if (!canEditLocally() && !(CommonUtils.roundPrice(newQuantity) >= CommonUtils.roundPrice(0))) {
                throw new ModelException(String.format(ResUtils.getString(R.string.can_not_edit_document_message), tovar.name));
            } else {
                stock.quantity = newQuantity;
            }

            success = stock.upsertQuantity(currentStoreId, tovar.tovarId);
            if (success) {
                success = tovar.updateQuantity();
            }
        }

        // On failure the saved state is put back and then set to dsBrowse, so dsBrowse is what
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
