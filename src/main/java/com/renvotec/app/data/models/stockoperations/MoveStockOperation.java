/*
 * Moves an item's quantity between two store stock rows for a transfer and leaves the item total
 * untouched. isApplicable takes the line from the document's source store and adds it to its
 * destination store. applyTo reverses an earlier transfer: it takes the quantity back from
 * sourceDocument's destination store and returns it to the given document's store. sourceDocument
 * must be set before hasQuantityChange or applyTo is called, since both read it. The destination
 * step runs only if the source write succeeded.
 */
package com.renvotec.app.data.models.stockoperations;

import com.renvotec.app.R;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.Stock;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ResUtils;

public class MoveStockOperation extends BaseStockOperation {
    /**
     * Its destination store is compared against in hasQuantityChange, and applyTo takes stock back
     * from that store.
     */
    public Document sourceDocument;

    public MoveStockOperation(Document document, DocumentLines documentLines, PriceManager priceManager) {
        super(document, documentLines, priceManager);
    }

    @Override
    public final boolean hasQuantityChange() {
        // For an edited line, a changed destination store counts as a quantity change, so
        // isApplicable does not net out the cloud quantity.
        return super.hasQuantityChange() ||
                (document.destStoreId != sourceDocument.destStoreId && documentLines.isEdited());
    }

    @Override
    public final boolean isApplicable() {
        double cloudQuantity = 0;
        // For a stored line with no reported change, the synced quantity is given back to the
        // source and taken from the destination before the line quantity is moved.
        if (!documentLines.isInserted() && !hasQuantityChange()) {
            cloudQuantity = cloudLines.quantity;
        }
        double quantity = documentLines.quantity;
        int currentStoreId = document.storeId;
        int currentDestStoreId = document.destStoreId;

        Tovar tovar = documentLines.tovar;

        Stock stock = createStock();
        stock.loadByStoreAndTovar(currentStoreId, tovar.tovarId);
        double newQuantity = stock.quantity + cloudQuantity - quantity;

        // The source check has no exemption for a growing line; only canEditLocally lets the
        // source go negative.
        if (!canEditLocally() && !(CommonUtils.roundPrice(newQuantity) >= CommonUtils.roundPrice(0))) {
            throw new ModelException(String.format(ResUtils.getString(R.string.can_not_edit_document_message), tovar.name));
        } else {
            stock.quantity = newQuantity;
        }
        boolean success = stock.upsertQuantity(currentStoreId, tovar.tovarId);

        if (success) {
            stock = createStock();
            stock.loadByStoreAndTovar(currentDestStoreId, tovar.tovarId);
            newQuantity = stock.quantity - cloudQuantity + quantity;

            double deltaQuantity = quantity - cloudQuantity;

            // A positive delta only adds to the destination, so that case is always allowed; a
            // shrinking line is checked against zero.
            if (!(deltaQuantity > 0) && !canEditLocally() && !(CommonUtils.roundPrice(newQuantity) >= CommonUtils.roundPrice(0))) {
                throw new ModelException(String.format(ResUtils.getString(R.string.can_not_edit_document_message), tovar.name));
            } else {
                stock.quantity = newQuantity;
            }
            success = stock.upsertQuantity(currentDestStoreId, tovar.tovarId);
        }


        return success;
    }

    @Override
    public final boolean applyTo(Document doc, DocumentLines fromDocumentLines) {
        double quantity = fromDocumentLines.quantity;
        Tovar tovar = fromDocumentLines.tovar;
        // The quantity is taken back from where the earlier transfer put it, sourceDocument's
        // destination store.
        int currentStoreId = sourceDocument.destStoreId;

        Stock stock = createStock();
        stock.loadByStoreAndTovar(currentStoreId, tovar.tovarId);
        double newQuantity = stock.quantity - quantity;
        if (!canEditLocally() && !(CommonUtils.roundPrice(newQuantity) >= CommonUtils.roundPrice(0))) {
            throw new ModelException(String.format(ResUtils.getString(R.string.can_not_edit_document_message), tovar.name));
        } else {
            stock.quantity = newQuantity;
        }
        boolean success = stock.upsertQuantity(currentStoreId, tovar.tovarId);

        if (success) {
            currentStoreId = doc.storeId;

            stock = createStock();
            stock.loadByStoreAndTovar(currentStoreId, tovar.tovarId);
            newQuantity = stock.quantity + quantity;

            // A positive quantity only adds to the receiving store, so the check applies only to
            // zero or negative amounts.
            if (!(quantity > 0) && !canEditLocally() && !(CommonUtils.roundPrice(newQuantity) >= CommonUtils.roundPrice(0))) {
                throw new ModelException(String.format(ResUtils.getString(R.string.can_not_edit_document_message), tovar.name));
            } else {
                stock.quantity = newQuantity;
            }
            success = stock.upsertQuantity(currentStoreId, tovar.tovarId);
        }

        if (!success) {
            tovar.setDbState(DbState.dsBrowse);
        }

        return success;
    }
}
