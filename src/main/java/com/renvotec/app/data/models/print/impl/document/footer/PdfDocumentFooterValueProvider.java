/*
 * Maps a footer value id to formatted text from the document summary. Move documents read price
 * and sum differently from other document types. Ids the method does not handle throw, so the
 * caller can fall back.
 */
package com.renvotec.app.data.models.print.impl.document.footer;

import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.utils.ConvertUtils;

public class PdfDocumentFooterValueProvider {
    public static String getFooterValue(DocType docType, PrintValueId printValueId, Document.DocSummary summary) throws Exception {
        // cases are PrintValueId ordinals
        switch (printValueId.ordinal()) {
            case 76:
                if (docType == DocType.dtMoveDoc) {
                    return ConvertUtils.formatPrice(summary.priceOut);
                } else  {
                    return ConvertUtils.formatPrice(summary.sum);
                }
            // This id has a value only for move documents; any other type throws.
            case 77:
                if (docType == DocType.dtMoveDoc) {
                    return ConvertUtils.formatPrice(summary.sum);
                } else  {
                    throw new Exception();
                }
            case 75:
                return ConvertUtils.formatAmount(summary.quantity, true);

            // The difference of outgoing price and sum: for example, priceOut 150 and sum 120 give
            // 30 before formatting.
            case 80:
                return ConvertUtils.formatPrice(summary.priceOut - summary.sum);
            case 79:
                return ConvertUtils.formatPrice(summary.priceOut);

            case 81:
                return ConvertUtils.formatAmount(summary.oldQuantitySum, true);
            case 15:
                return ConvertUtils.formatCurrency(summary.getTotalPaid());
            case 16:
                return summary.getRemainder();
            default:
                throw new Exception();
        }
    }
}
