/*
 * Adapts TextWatcher to the one-method TextChangeListener, calling it on every text change. The
 * listener is not null-checked, so it must be non-null.
 */
package com.renvotec.app.ui.components.views;

import android.text.Editable;
import android.text.TextWatcher;

class TextChangeWatcher implements TextWatcher {
    private final CalcEditQuantityView.TextChangeListener listener;

    TextChangeWatcher(CalcEditQuantityView.TextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        listener.onTextChange();
    }

    @Override
    public void afterTextChanged(Editable editable) {}
}
