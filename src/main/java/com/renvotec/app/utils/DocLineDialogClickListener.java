/*
 * Validates the fields of a document line dialog when its button is pressed and, if they pass,
 * hands the parsed values to a DocLineResultCallback. The quantity must be above zero and the pay
 * date must pass Document.isDateEditable. Each failure shows a long toast and returns without
 * calling the callback. Source and target ids come from the tags of their EditTexts.
 */
package com.renvotec.app.utils;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.DocLineResultCallback;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.ui.components.views.CalcEditPriceView;
import com.renvotec.app.ui.components.views.CalcEditQuantityView;
import com.renvotec.app.ui.components.views.customcolumns.DocCustomColumnView;

import java.util.ArrayList;
import java.util.Date;

public final class DocLineDialogClickListener implements DialogInterface.OnClickListener {

    public final DocLineResultCallback callback;
    public final CalcEditQuantityView mQuantity;
    public final EditText mSource;
    public final EditText mTarget;
    public final EditText mPayDate;
    public final CalcEditPriceView mPrice;
    public final EditText mNote;
    public final DocCustomColumnView customColumnView;

    public DocLineDialogClickListener(DocLineResultCallback callback,
                                      CalcEditQuantityView quantity,
                                      EditText source, EditText target,
                                      EditText payDate,
                                      CalcEditPriceView price,
                                      EditText note, DocCustomColumnView customColumnView) {
        this.callback = callback;
        this.mQuantity = quantity;
        this.mSource = source;
        this.mTarget = target;
        this.mPayDate = payDate;
        this.mPrice = price;
        this.mNote = note;
        this.customColumnView = customColumnView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // With no callback there is nowhere to deliver the line, so validation is skipped
        // entirely.
        if (callback == null) {
            return;
        }
        double quantity = ConvertUtils.parseAmountDouble(mQuantity.getText());
        // A parsed quantity of exactly 0 is rejected along with negative values.
        if (quantity <= 0) {
            GuiUtils.showToastResource(R.string.validation_quantity_greater_zero, Toast.LENGTH_LONG);
            return;
        }
        // A missing tag is passed on as -1. Any other tag must be an Integer, or the cast throws
        // ClassCastException.
        int sourceID = mSource.getTag() == null ? -1 : (int) mSource.getTag();
        int targetID = mTarget.getTag() == null ? -1 : (int) mTarget.getTag();
        Date payDate = ConvertUtils.parseDate(mPayDate.getText().toString());
        if (!Document.isDateEditable(payDate)) {
            GuiUtils.showToastResource(R.string.document_date_block, Toast.LENGTH_LONG);
            return;
        }

        // Price is parsed here with parsePriceDouble, while quantity was parsed earlier with
        // parseAmountDouble. The custom column values are passed as a raw ArrayList.
        callback.onDocLine(quantity, ConvertUtils.parsePriceDouble(mPrice.getText()), payDate,
                sourceID, targetID, mNote.getText().toString(), (ArrayList) customColumnView.getCustomColumnsValues());
    }
}
