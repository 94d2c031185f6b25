/*
 * A TextWatcher whose only effect is a call to onFocusedFieldChanged on each change; the other two
 * hooks are empty.
 */
package com.renvotec.app.ui.activities.editors;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Only onTextChanged does anything: it lets the activity detach the line from its tovar.
 */
class DocLinesNameTextWatcher implements TextWatcher {
    public final DocLinesActivity activity;

    public DocLinesNameTextWatcher(DocLinesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int unused = DocLinesActivity.defaultValue;
        // TextWatcher fires for text set by code as well as for typing, so filling the field
        // programmatically also reaches the activity.
        this.activity.onFocusedFieldChanged();
    }
}
