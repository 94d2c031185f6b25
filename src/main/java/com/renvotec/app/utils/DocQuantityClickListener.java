/*
 * Confirms a quantity dialog on click. It clears focus from the first edit text and checks the
 * entered quantity against the document type. On success it passes the quantity and price text,
 * plus the custom column values, to a QuantityCallback and then dismisses the dialog. An invalid
 * quantity shows a toast and leaves the dialog open. DocQuantityEditorActionListener repeats these
 * steps for the keyboard's Done action.
 */
package com.renvotec.app.utils;

import android.view.View;
import android.widget.EditText;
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

public final class DocQuantityClickListener implements View.OnClickListener {

    /**
     * Only element 0 is read, at click time; it may be null, in which case focus clearing is
     * skipped.
     */
    public final EditText[] editTexts;
    /**
     * Element 0 gates the whole confirmation; when it is false the click only clears focus.
     * Because this is an array, its value is read when the button is clicked rather than fixed at
     * construction.
     */
    public final boolean[] isChecked;
    public final CalcEditQuantityView mQuantity;
    public final DocType docType;
    public final QuantityCallback quantityCallback;
    public final CalcEditPriceView mPrice;
    public final DocCustomColumnView customColumnView;
    public final AlertDialog alertDialog;

    public DocQuantityClickListener(EditText[] editTexts,
                                    boolean[] booleans,
                                    CalcEditQuantityView quantity,
                                    DocType docType,
                                    QuantityCallback quantityCallback,
                                    CalcEditPriceView price,
                                    DocCustomColumnView customColumnView,
                                    AlertDialog alertDialog) {
        this.editTexts = editTexts;
        this.isChecked = booleans;
        this.mQuantity = quantity;
        this.docType = docType;
        this.quantityCallback = quantityCallback;
        this.mPrice = price;
        this.customColumnView = customColumnView;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {

        if (editTexts[0] != null) {
            editTexts[0].clearFocus();
        }
        if (isChecked[0]) {
            double quantity = ConvertUtils.parseAmountDouble(mQuantity.getText());
            // The useNegativeQuantity setting is passed as the third argument to
            // isQuantityAllowed, together with the document type and the parsed quantity.
            boolean doubleQuantity = SettingProvider.useNegativeQuantity.getBool();
            boolean isQuantity = DocumentLines.isQuantityAllowed(docType, quantity, doubleQuantity);
            if (!isQuantity) {
                GuiUtils.showToastResource(R.string.validation_quantity_greater_zero, Toast.LENGTH_LONG);
            } else {
                String quantityText = mQuantity.getText();
                String priceText = mPrice.getText();
                ArrayList<DocLineColumn> customColumnValues = customColumnView.getCustomColumnsValues();
                // The unparsed text of both fields is delivered; the parsed quantity was used only
                // for the check. Dismiss follows the callback, so the callback runs while the
                // dialog is still open.
                quantityCallback.onQuantities(quantityText, priceText, (ArrayList) customColumnValues);
                alertDialog.dismiss();
            }
        }
    }
}
