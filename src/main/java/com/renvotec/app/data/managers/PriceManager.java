package com.renvotec.app.data.managers;

import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.utils.CommonUtils;

/**
 * Prices of goods in documents by the price settings: the document discount, the average
 * purchase price after a receipt, and the sale price derived from it.
 */
public class PriceManager {

    /**
     * The price after the document's discount, in percent, rounded to the price decimals.
     */
    public static double applyDiscount(Document doc, double price) {
        return CommonUtils.roundQuantity(price - price * doc.discount / 100.0);
    }

    /**
     * The price a new line of the goods takes in the document: the purchase price for receipts
     * and moves, the discounted sale price otherwise.
     */
    public static double getTovarPrice(Document doc, Tovar tovar) {
        if (doc.isInnerDoc() || doc.isMoveDoc()) {
            return tovar.priceIn;
        }
        return applyDiscount(doc, tovar.priceOut);
    }

    /**
     * Sets the sale price from the purchase price when the settings derive it by coefficient.
     */
    public static void updateRetailPrice(Tovar tovar, double priceIn) {
        // Sale price setting 1: purchase price times the coefficient.
        if (SettingProvider.priceOut.getInt() == 1) {
            tovar.priceOut = CommonUtils.roundQuantity(priceIn * SettingProvider.priceKoeff.getDouble());
        }
    }

    /**
     * Recomputes the weighted average purchase price after a receipt line changed from
     * oldQuantity at oldPrice to quantity at price; tovar.quantity already holds the new stock.
     * An unpriced line leaves the average as it is.
     */
    public final void updatePrice(Tovar tovar, double oldQuantity, double oldPrice, double quantity, double price) {
        if (price > 0.0 && tovar.quantity != 0.0) {
            double previousQuantity = tovar.quantity - quantity + oldQuantity;
            tovar.priceIn = Math.abs(CommonUtils.roundQuantity((Math.abs(previousQuantity) * tovar.priceIn
                    - Math.abs(oldQuantity) * oldPrice + Math.abs(quantity) * price) / Math.abs(tovar.quantity)));
        }
        updateRetailPrice(tovar, tovar.priceIn);
    }
}
