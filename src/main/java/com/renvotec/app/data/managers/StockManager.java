/*
 * Builds the stock operation that fits a document's type and decides, through a chain of checks on
 * it, whether the operation goes ahead. createOperation maps the DocType ordinal to one of four
 * operation classes, each given the shared PriceManager; performStockOperation then runs applyTo,
 * isAllowed and isApplicable in that order and stops at the first false.
 */
package com.renvotec.app.data.managers;

import androidx.annotation.Nullable;

import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.stockoperations.BaseStockOperation;
import com.renvotec.app.data.models.stockoperations.CloudInventStockOperation;
import com.renvotec.app.data.models.stockoperations.InnerStockOperation;
import com.renvotec.app.data.models.stockoperations.MoveStockOperation;
import com.renvotec.app.data.models.stockoperations.OuterStockOperation;

public class StockManager {

    public final PriceManager priceManager;

    public StockManager(PriceManager priceManager) {
        this.priceManager = priceManager;
    }

    public final boolean performStockOperation(Document document, DocumentLines lines) {
        final BaseStockOperation operation = createOperation(document, lines);

        if (operation == null) {
            return false;
        }

        // Starts true, so an operation with no quantity change that does not change stock is
        // judged by isApplicable alone. Example: applyTo returning false skips both later checks
        // and gives false.
        boolean needUpdate = true;

        if (operation.hasQuantityChange()) {
            needUpdate = operation.applyTo(operation.document, operation.cloudLines);
        }

        if (needUpdate && operation.isChangingStock()) {
            needUpdate = operation.isAllowed();
        }

        if (needUpdate) {
            return operation.isApplicable();
        }
        return false;
    }

    @Nullable
    public final BaseStockOperation createOperation(Document document, DocumentLines lines) {
        // Cases are the ordinals of the document's DocType
        return switch (document.docType.ordinal()) {
            case 1 -> new InnerStockOperation(document, lines, priceManager);
            case 2 -> new OuterStockOperation(document, lines, priceManager);
            case 3 -> new CloudInventStockOperation(document, lines, priceManager);
            // The move case also gets a source document sharing the same lines with an empty
            // contragent; it is attached to the operation before getData runs on it with the
            // target's docId.
            case 4 -> {
                final MoveStockOperation operation = new MoveStockOperation(document, lines, priceManager);
                final Document sourceDocument = Document.newBuilder().build();
                sourceDocument.lines = lines;
                sourceDocument.contragent = new CloudContragent();
                operation.sourceDocument = sourceDocument;
                sourceDocument.getData(document.docId);
                yield operation;
            }
            // Ordinal 0 and any ordinal above 4 give null, which performStockOperation turns into
            // false.
            default -> null;
        };
    }

}
