/*
 * Supplies the content of document body cells through static helpers. getBodyValue picks a text
 * for one line by the ordinal of the print value's id, reading fields of the line or of its
 * attached product. getBodySummaryValue does the same for the document totals and throws for ids
 * it has no total for. The public getBodyImageValue chooses among gallery images, barcodes, a QR
 * code and a photo-or-placeholder fallback, and the first category that matches wins.
 * Custom-column text is looked up by a column id stored in the print value's text.
 */
package com.renvotec.app.data.models.print.impl.document.body;

import com.lowagie.text.Image;
import com.renvotec.app.data.beans.BarcodeImagesPrintValueIdArrays;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.models.print.BarcodePrintTool;
import com.renvotec.app.data.models.print.PdfImageCreator;
import com.renvotec.app.data.models.print.QrCodePrintTool;
import com.renvotec.app.data.models.print.impl.PdfBodyGalleryImageValueProvider;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;

import java.util.Date;
import java.util.List;

public class PdfDocumentBodyValueProvider {

    /**
     * Returns the display value of the first custom column whose id equals printValue.value parsed
     * as an integer; for "7" it returns the text of the first entry with tovarColumnId 7. A parsed
     * id of zero or below, or no matching entry, yields an empty string.
     */
    private static String getTovarCustomColumnValue(List<TovarCustomColumnValue> tovarCustomColumnValues, PrintValue printValue) {
        String value = "";
        int columnId = ConvertUtils.parseIntSafe(printValue.value);
        if (columnId > 0) {
            for (TovarCustomColumnValue colValue : tovarCustomColumnValues) {
                if (colValue.tovarColumnId == columnId) {
                    value = colValue.getDisplayValue();
                    break;
                }
            }
        }

        return value;
    }

    // Cases are PrintValueId ordinals
    public static String getBodySummaryValue(Document.DocSummary docSummary, PrintValueId valueId) throws Exception {
        String summaryValue = "";
        switch (valueId.ordinal()) {
            case 43:
                summaryValue = ConvertUtils.formatAmount(docSummary.quantity, true);
                break;
            case 47:
            // Ordinals 47 and 49 both show docSummary.sum, and 48 and 50 both show
            // docSummary.priceOut.
            case 49:
                summaryValue = ConvertUtils.formatPrice(docSummary.sum);
                break;
            case 48:
            case 50:
                summaryValue = ConvertUtils.formatPrice(docSummary.priceOut);
                break;
            case 46:
                // The difference is taken before formatting: priceOut 150 and sum 100 print as the
                // formatted value of 50.
                summaryValue = ConvertUtils.formatPrice(docSummary.priceOut - docSummary.sum);
                break;
            case 57:
                summaryValue = ConvertUtils.formatAmount(docSummary.oldQuantitySum, true);
                break;
            default:
                // Any other ordinal throws a plain Exception with no message, so callers must
                // catch it; unlike getBodyValue, there is no empty-string fallback.
                throw new Exception();
        }
        return summaryValue;
    }

    // Cases are PrintValueId ordinals
    public static String getBodyValue(DocumentLines documentLine, PrintValue printValue, int lineIndex) {
        String value;
        Tovar docRowTovar = documentLine.tovar;
        switch (printValue.valueId.ordinal()) {
            case 37:
                // lineIndex is zero-based, so the line at index 0 prints as 1.
                value = String.valueOf(lineIndex + 1);
                break;
            case 38:
                value = documentLine.label;
                break;
            case 40:
                value = documentLine.docNumber;
                break;
            case 41:
                value = documentLine.groupName;
                break;
            case 42:
                value = documentLine.groupPath;
                break;
            case 13:
                value = documentLine.comment;
                break;
            case 43:
                value = ConvertUtils.formatAmount(documentLine.quantity, true);
                break;
            case 44:
                value = ConvertUtils.formatPrice(documentLine.price);
                break;
            case 45:
                value = ConvertUtils.formatPrice(documentLine.priceOut);
                break;
            case 11:
                // Cases 11 and 12 read the clock at the moment of each call, so these values come
                // from render time, not from the line or the document.
                Date dt = new Date();
                value = ConvertUtils.formatDate(dt);
                break;
            case 12:
                Date dtt = new Date();
                value = ConvertUtils.formatDateTime(dtt);
                break;
            case 52:
                // Cases 52, 53, 55, 49, 50 and 54 read the line's product, documentLine.tovar,
                // rather than the line's own fields.
                value = ConvertUtils.formatPrice(docRowTovar.priceIn);
                break;
            case 53:
                value = ConvertUtils.formatCurrency(docRowTovar.priceOut);
                break;
            case 55:
                value = docRowTovar.description;
                break;
            case 57:
                value = ConvertUtils.formatAmount(documentLine.amount, true);
                break;
            case 46:
                // Computed as (priceOut - price) * quantity with no roundQuantity step, unlike 47
                // and 48: priceOut 12, price 10 and quantity 3 give 6.
                value = ConvertUtils.formatPrice((documentLine.priceOut - documentLine.price) * documentLine.quantity);
                break;
            case 47:
                // The line total is passed through CommonUtils.roundQuantity before formatting.
                value = ConvertUtils.formatPrice(CommonUtils.roundQuantity(documentLine.price * documentLine.quantity));
                break;
            case 48:
                value = ConvertUtils.formatPrice(CommonUtils.roundQuantity(documentLine.quantity * documentLine.priceOut));
                break;
            case 49:
                // Cases 49 and 50 multiply by the product's own quantity, not the line's, so they
                // do not change with the number of units on the line.
                value = ConvertUtils.formatPrice(CommonUtils.roundQuantity(docRowTovar.priceIn * docRowTovar.quantity));
                break;
            case 50:
                value = ConvertUtils.formatPrice(CommonUtils.roundQuantity(docRowTovar.priceOut * docRowTovar.quantity));
                break;
            case 54:
                value = getTovarCustomColumnValue(documentLine.tovar.customColumnValues, printValue);
                break;
            default:
                // Unknown ordinals print as an empty cell instead of failing.
                value = "";
        }
        return value;
    }

    private static Image getBodyImageValue(PrintValueId valueId, DocumentLines documentLine) {
        Image image;
        switch (valueId.ordinal()) {
            case 51:
                image = PdfImageCreator.createFromPath(documentLine.getPhotoPath());
                break;
            default:
                // Any id other than 51 falls back to a placeholder created with zero width and
                // height.
                image = PdfImageCreator.createPlaceholderImage(0f, 0f);
        }
        return image;
    }

    public static Image getBodyImageValue(DocumentLines documentLine, PrintValue printValue, TovarRepository tovarRepository, float maxImageSize, boolean isAutoRowHeight) {
        PrintValueId printValueId = printValue.valueId;
        Image image;

        // Checks run in order: gallery ids first, then barcode ids, then the QR id, then the
        // photo/placeholder fallback, so an id found in more than one set is handled by the
        // earliest.
        if (PrintValueId.getGalleryImageValues().contains(printValueId)) {
            image = PdfImageCreator.createFromPath(PdfBodyGalleryImageValueProvider.getGalleryImagesValue(printValueId, documentLine.tovarId, tovarRepository));
        } else if (BarcodeImagesPrintValueIdArrays.isBarcodeImageValueId(printValueId)) {
            // Barcodes and the QR code both encode documentLine.label; the barcode call gets
            // maxImageSize truncated to an int, while the QR call gets it as a float.
            image = BarcodePrintTool.createBarcodeImage(documentLine.label, printValue, (int) maxImageSize, isAutoRowHeight);
        } else if (printValueId == PrintValueId.viQrCode) {
            image = QrCodePrintTool.createQrImage(documentLine.label, printValue, maxImageSize);
        } else {
            image = getBodyImageValue(printValueId, documentLine);
        }

        return image;
    }
}
