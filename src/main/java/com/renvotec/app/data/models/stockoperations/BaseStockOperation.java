/*
 * Base for one stock change caused by a document line. The constructor loads the stored copy of
 * that line into cloudLines and the stock row for the document's store and the stored line's
 * product, both flagged local or not like the incoming line. Subclasses decide through
 * isApplicable and applyTo. By default the operation is allowed and reports no stock change.
 */
package com.renvotec.app.data.models.stockoperations;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.Stock;
import com.renvotec.app.data.providers.ModelProvider;

public abstract class BaseStockOperation {
    public final DocumentLines documentLines;
    public final CloudDocumentLines cloudLines;
    public final Stock stock;
    public final Document document;
    public final PriceManager priceManager;

    public BaseStockOperation(Document document, DocumentLines documentLines, PriceManager priceManager) {
        this.documentLines = documentLines;
        this.document = document;
        this.priceManager = priceManager;

        // The stored line is read by the incoming line's id, so cloudLines holds the saved state
        // that edits are compared against.
        cloudLines = ModelProvider.createDocumentLines(new CloudTovar());
        cloudLines.getData(documentLines.docLineId);
        cloudLines.setLocalObject(documentLines.isLocalObject());

        // createStock reads this.documentLines, so this call must stay after that field is
        // assigned above.
        stock = createStock();
        // Uses the stored line's product, not the one on the edited line.
        stock.loadByStoreAndTovar(document.storeId, cloudLines.tovarId);
    }

    public abstract boolean applyTo(Document document, DocumentLines documentLines);
    public abstract boolean isApplicable();

    public boolean isAllowed() {
        return true;
    }

    public final Stock createStock() {
        Stock stock = new Stock();
        stock.setLocalObject(documentLines.isLocalObject());
        return stock;
    }

    public boolean isChangingStock() {
        return false;
    }

    public boolean hasQuantityChange() {
        // True only when the edited line points to a different product than the stored one and is
        // marked edited.
        return documentLines.tovarId != cloudLines.tovarId && documentLines.isEdited();
    }

    public final boolean canEditLocally() {
        // Evaluates as (line present and not local) or negative quantity allowed, so that setting
        // alone makes this true even for a local or null line.
        return documentLines != null && !documentLines.isLocalObject()
                || SettingProvider.useNegativeQuantity.getBool();
    }
}
