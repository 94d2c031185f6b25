package com.renvotec.app.ui.components.views;

import android.text.InputFilter;
import android.text.Spanned;

public final class QuantityInputFilter implements InputFilter {
    public final CalcEditQuantityView quantityView;
    public final int mode;

    public QuantityInputFilter(CalcEditQuantityView quantityView, int mode) {
        this.quantityView = quantityView;
        this.mode = mode;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // In mode 0 a typed "." or "," is passed to the view and dropped from the input;
        // null keeps any other input unchanged
        String result;
        // The whole source is compared, so pasted text that merely contains a separator passes
        // through unchanged.
        if (mode == 0 && (source.toString().equals(".") || source.toString().equals(","))) {
            quantityView.showHelpDialog();
            result = "";
        } else {
            result = null;
        }
        return result;
    }
}
