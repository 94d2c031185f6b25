/*
 * Bridges a BarcodeEditView's text field back to the view. Every change calls the optional
 * textChangeListener, and once the edit is applied the new text goes to notifyBarcodeChanged to
 * update the generate button.
 */
package com.renvotec.app.ui.components.views;

import android.text.Editable;
import android.text.TextWatcher;

class BarcodeTextWatcher implements TextWatcher {
    private final BarcodeEditView view;

    BarcodeTextWatcher(BarcodeEditView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (null != view.textChangeListener) {
            view.textChangeListener.onTextChange();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        BarcodeEditView.notifyBarcodeChanged(view, editable.toString());
    }
}
