/*
 * Runs the same confirmation as DocQuantityClickListener, but is triggered by the keyboard's Done
 * action in a quantity field. It clears focus from the first edit text and checks the quantity
 * with DocumentLines.isQuantityAllowed. On success it delivers the quantity and price text with
 * the custom column values to a QuantityCallback and dismisses the dialog. The return value
 * reports whether the action was consumed.
 */
package com.renvotec.app.utils;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.callbacks.QuantityCallback;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.customcolumns.values.DocLineColumn;
import com.renvotec.app.ui.components.views.CalcEditPriceView;
import com.renvotec.app.ui.components.views.CalcEditQuantityView;
import com.renvotec.app.ui.components.views.customcolumns.DocCustomColumnView;

import java.util.ArrayList;

public final class DocQuantityEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Only element 0 is used; a null element skips the focus clearing.
     */
    public final EditText[] editTexts;
    /**
     * Element 0 is read when the action fires; when it is false, Done only clears focus and
     * returns false.
     */
    public final boolean[] isChecked;
    public final CalcEditQuantityView mQuantity;
    public final DocType docType;
    public final QuantityCallback quantityCallback;
    public final CalcEditPriceView mPrice;
    public final DocCustomColumnView customColumnView;
    public final AlertDialog alertDialog;

    public DocQuantityEditorActionListener(EditText[] editTexts,
                                           boolean[] isChecked,
                                           CalcEditQuantityView quantity,
                                           DocType docType,
                                           QuantityCallback quantityCallback,
                                           CalcEditPriceView price,
                                           DocCustomColumnView customColumnView,
                                           AlertDialog alertDialog) {
        this.editTexts = editTexts;
        this.isChecked = isChecked;
        this.mQuantity = quantity;
        this.docType = docType;
        this.quantityCallback = quantityCallback;
        this.mPrice = price;
        this.customColumnView = customColumnView;
        this.alertDialog = alertDialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Any other IME action, such as Next, falls straight through and returns false, leaving
        // that action to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (editTexts[0] != null) {
                editTexts[0].clearFocus();
            }
            if (isChecked[0]) {
                double quantity = ConvertUtils.parseAmountDouble(mQuantity.getText());
                boolean doubleQuantity = SettingProvider.useNegativeQuantity.getBool();
                boolean isQuantity = DocumentLines.isQuantityAllowed(docType, quantity, doubleQuantity);
                if (!isQuantity) {
                    // A rejected quantity shows a toast and returns false, so the dialog stays
                    // open and the Done action is reported as not handled.
                    GuiUtils.showToastResource(R.string.validation_quantity_greater_zero, Toast.LENGTH_LONG);
                } else {
                    String quantityText = mQuantity.getText();
                    String priceText = mPrice.getText();
                    ArrayList<DocLineColumn> customColumnValues = customColumnView.getCustomColumnsValues();
                    quantityCallback.onQuantities(quantityText, priceText, (ArrayList) customColumnValues);
                    alertDialog.dismiss();
                    // Returns true only after the callback has run and the dialog has been
                    // dismissed.
                    handled = true;
                }
            }
        }
        return handled;
    }
}
