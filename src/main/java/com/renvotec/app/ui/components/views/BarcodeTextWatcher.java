package com.renvotec.app.ui.components.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards edits from the barcode field. The optional listener is notified during the change, and
 * the generate button is updated afterwards.
 */
class BarcodeTextWatcher implements TextWatcher {
    private final BarcodeEditView view;

    BarcodeTextWatcher(BarcodeEditView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The listener is optional and stays null until setTextChangeListener is called.
        if (null != view.textChangeListener) {
            view.textChangeListener.onTextChange();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        BarcodeEditView.notifyBarcodeChanged(view, editable.toString());
    }
}
