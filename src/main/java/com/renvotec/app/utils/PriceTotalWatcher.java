/*
 * Recomputes a line total whenever the quantity view reports a text change. Quantity and price are
 * parsed from their views, multiplied, rounded, formatted as currency and written into the result
 * field. Both modes run the same calculation.
 */
package com.renvotec.app.utils;

import android.widget.EditText;

import com.renvotec.app.ui.components.views.CalcEditPriceView;
import com.renvotec.app.ui.components.views.CalcEditQuantityView;

public final class PriceTotalWatcher implements CalcEditQuantityView.TextChangeListener {
    public final int mode;
    public final CalcEditQuantityView quantityView;
    public final CalcEditPriceView priceView;
    public final EditText resultField;

    public PriceTotalWatcher(CalcEditQuantityView quantityView, CalcEditPriceView priceView, EditText resultField, int mode) {
        this.mode = mode;
        this.quantityView = quantityView;
        this.priceView = priceView;
        this.resultField = resultField;
    }

    @Override
    public void onTextChange() {
        switch (mode) {
            case 0: {
                double quantity = ConvertUtils.parseAmountDouble(quantityView.getText());
                // The steps run in this order: parse the price, multiply by quantity, round with
                // roundQuantity, then format. For example, quantity 2.5 and price 4 give 10 before
                // rounding and formatting.
                String summ = ConvertUtils.formatCurrency(CommonUtils.roundQuantity(ConvertUtils.parsePriceDouble(priceView.getText()) * quantity));
                resultField.setText(summ);
                return;
            }
            default: {
                double quantity = ConvertUtils.parseAmountDouble(quantityView.getText());
                String summ = ConvertUtils.formatCurrency(CommonUtils.roundQuantity(ConvertUtils.parsePriceDouble(priceView.getText()) * quantity));
                resultField.setText(summ);
            }
        }
    }
}
