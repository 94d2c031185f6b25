/*
 * Rx Action that adds a scanned quantity to the helper's current document line, sets the line's
 * price and saves it through the presenter. The mode decides which constructor argument is the
 * price. Mode 0 reads them as price, then quantity; any other mode reads them the other way round.
 */
package app.capture;

import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.mvp.presenters.helpers.CaptureDocLineHelper;

import io.reactivex.functions.Action;

public final class LineAdjustAction implements Action {
    public final int mode;
    public final CaptureDocLineHelper helper;
    public final double price;
    public final double quantity;

    /**
     * Callers must order the two numbers to match the mode. BarcodeLineCallback passes price,
     * amount with mode 0 and amount, price with mode 1.
     */
    public LineAdjustAction(CaptureDocLineHelper captureDocLineHelper, double price, double quantity, int mode) {
        this.mode = mode;
        this.helper = captureDocLineHelper;
        this.price = price;
        this.quantity = quantity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                CaptureDocLineHelper captureDocLineHelper = this.helper;
                DocumentLines queryDocLine = captureDocLineHelper.getDocumentLines();
                double newPrice = this.price;
                queryDocLine.price = newPrice;
                DocumentLines lines = captureDocLineHelper.getDocumentLines();
                // The quantity accumulates: a line at 2 with 3 added becomes 5. The presenter is
                // still given only the added 3, together with the new price.
                double currentQuantity = captureDocLineHelper.getDocumentLines().quantity;
                double addedQuantity = this.quantity;
                lines.quantity = currentQuantity + addedQuantity;
                captureDocLineHelper.presenter.saveDocLineWithColumns(addedQuantity, newPrice);
                return;
            }
            default: {
                CaptureDocLineHelper captureDocLineHelper = this.helper;
                DocumentLines lines = captureDocLineHelper.getDocumentLines();
                double currentQuantity = captureDocLineHelper.getDocumentLines().quantity;
                // In this branch the price field holds the quantity to add, and the quantity field
                // holds the price to set.
                double addedQuantity = this.price;
                lines.quantity = currentQuantity + addedQuantity;
                double newPrice = this.quantity;
                captureDocLineHelper.getDocumentLines().price = newPrice;
                captureDocLineHelper.presenter.saveDocLineWithColumns(addedQuantity, newPrice);
                return;
            }
        }
    }
}
