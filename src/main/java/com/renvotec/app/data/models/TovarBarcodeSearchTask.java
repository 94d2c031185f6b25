/*
 * Looks up products by barcode inside a Single, picking the lookup by mode. Mode 0 emits the id
 * that findIdByBarcode returns for the whole barcode. Any other mode reads the barcode as a weight
 * label and emits an Optional holding a freshly loaded CloudTovar whose quantity is the weight, or
 * an empty Optional when the barcode is not 12 or 13 characters long or its product part finds no
 * id above 0.
 */
package com.renvotec.app.data.models;

import com.renvotec.app.data.beans.Optional;
import com.renvotec.app.utils.ConvertUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public final class TovarBarcodeSearchTask implements SingleOnSubscribe {
    public final String barcode;
    public final int mode;
    public final Tovar tovar;
    public final List tovarList;

    public TovarBarcodeSearchTask(Tovar tovar, String barcode, List tovarList, int mode) {
        this.mode = mode;
        this.tovar = tovar;
        this.barcode = barcode;
        this.tovarList = tovarList;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        List list = this.tovarList;
        String barcode = this.barcode;
        Tovar tovar = this.tovar;
        switch (this.mode) {
            case 0:
                ArrayList messages = Tovar.messages;
                tovar.getClass();
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(Integer.valueOf(tovar.findIdByBarcode(barcode, list)));
                return;
            default:
                ArrayList messages2 = Tovar.messages;
                tovar.getClass();
                Optional result = new Optional(null);
                boolean isLongCode = barcode.length() == 13;
                int length = barcode.length();
                // weight barcode: product code followed by a five digit weight in grams
                if (isLongCode || length == 12) {
                    // A 13-character code has 7 characters of product code and a 12-character one
                    // has 6; the next five hold the weight and any later character is not read.
                    String productCode = barcode.substring(0, isLongCode ? 7 : 6);
                    int tovarId = tovar.findIdByBarcode(productCode, list);
                    if (tovarId > 0) {
                        Tovar cloudTovar = new CloudTovar();
                        cloudTovar.getData(tovarId);
                        String weightPart = barcode.substring(isLongCode ? 7 : 6, isLongCode ? 12 : 11);
                        int wholePart = ConvertUtils.parseIntSafe(weightPart.substring(0, 2));
                        // Example: 2012345012507 gives product part 2012345 and weight part 01250,
                        // so the quantity is 1 plus 250 divided by 1000, which is 1.25.
                        double fractionPart = ConvertUtils.parseIntSafe(weightPart.substring(2, 5)) / 1000.0d;
                        cloudTovar.quantity = wholePart + fractionPart;
                        result = new Optional(cloudTovar);
                    }
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(result);
                return;
        }
    }
}
