/*
 * Links the quantity field's NumberValidator to DocLinesActivity in the same way as the price
 * listener. Focus gain sets currentEditText, exit clears it, and onValidated writes canLeave,
 * which decides whether back or home may leave.
 */
package com.renvotec.app.ui.activities.editors;

import android.widget.EditText;

import com.renvotec.app.ui.components.validators.NumberValidator;

class DocLinesQuantityValueListener implements NumberValidator.ValueChangeListener {
    public final DocLinesActivity activity;

    public DocLinesQuantityValueListener(DocLinesActivity activity) {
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
