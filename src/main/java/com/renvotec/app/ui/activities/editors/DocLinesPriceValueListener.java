/*
 * Connects the price field's NumberValidator to DocLinesActivity. It records the focused field in
 * currentEditText, clears it on exit, and stores each validation result in canLeave, which the
 * back and home handlers read after clearing focus.
 */
package com.renvotec.app.ui.activities.editors;

import android.widget.EditText;

import com.renvotec.app.ui.components.validators.NumberValidator;

class DocLinesPriceValueListener implements NumberValidator.ValueChangeListener {
    public final DocLinesActivity activity;

    public DocLinesPriceValueListener(DocLinesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void exit() {
        this.activity.currentEditText = null;
    }

    @Override
    public final void onFocusGained(EditText editText) {
        this.activity.currentEditText = editText;
    }

    @Override
    public final void onValidated(boolean validated) {
        this.activity.canLeave = validated;
    }
}
