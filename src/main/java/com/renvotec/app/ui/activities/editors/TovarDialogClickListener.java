/*
 * Handles button presses from the tovar editor's dialogs. Kind 0 starts image selection and every
 * other kind opens the purchase price input.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.DialogInterface;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.mvp.presenters.TovarPresenter;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;

public final class TovarDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final TovarActivity activity;

    public TovarDialogClickListener(TovarActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TovarActivity tovarActivity = this.activity;
        switch (kind) {
            case 0:
                TovarPresenter tovarPresenter = tovarActivity.tovarPresenter;
                // Hands the presenter the current object and its custom column values along with
                // the image request.
                tovarPresenter.selectImage((Tovar) tovarActivity.getCurrentObject(), tovarActivity.customColumnView.getCustomColumnsValues());
                break;
            // Any other kind opens the price dialog prefilled with the parsed price text.
            // TovarCallback kind 6 then writes the answer back into purchasePriceEdit.
            default: {
                DialogUtils.showPriceInputDialog(tovarActivity,
                        tovarActivity.getString(R.string.price_in),
                        ConvertUtils.parsePriceDouble(tovarActivity.purchasePriceEdit.getText().toString()),
                        new TovarCallback(tovarActivity, 6));
            }
        }
    }
}
