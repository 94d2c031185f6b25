/*
 * Makes a list-column field behave like a closed choice. Gaining focus opens the dropdown, and
 * losing it clears any text that doesn't equal a list value's name, ignoring case.
 */
package com.renvotec.app.ui.components.views.customcolumns;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;

import java.util.List;

public final class TovarListFocusListener implements View.OnFocusChangeListener {
    public final TovarCustomColumnView columnView;
    public final AutoCompleteTextView textView;
    /**
     * The same list the field's adapter was built from.
     */
    public final List values;

    public TovarListFocusListener(TovarCustomColumnView tovarCustomColumnView, AutoCompleteTextView autoCompleteTextView, List list) {
        this.columnView = tovarCustomColumnView;
        this.textView = autoCompleteTextView;
        this.values = list;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        AutoCompleteTextView autoCompleteTextView = this.textView;
        if (!hasFocus) {
            // text that matches no list value is cleared
            String text = autoCompleteTextView.getText().toString();
            // Example: with values Red and Blue, "blue" is kept and "Bl" is cleared.
            for (Object item : this.values) {
                if (((TovarCustomListColumnValue) item).name.equalsIgnoreCase(text)) {
                    return;
                }
            }
            // Setting the text also triggers ListColorTextWatcher, which removes the bullet for
            // the empty text.
            autoCompleteTextView.setText("");
            return;
        }
        autoCompleteTextView.showDropDown();
    }
}
