/*
 * Keeps the color bullet of a list-column text field in step with what is typed. On every change
 * the bullet is removed, then set again if the text equals a list value's name, ignoring case.
 */
package com.renvotec.app.ui.components.views.customcolumns;

import android.text.TextUtils;
import android.widget.AutoCompleteTextView;

import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.ui.components.StockTextWatcher;

class ListColorTextWatcher extends StockTextWatcher {
    public final TovarCustomColumnView columnView;
    public final AutoCompleteTextView textView;

    public ListColorTextWatcher(TovarCustomColumnView columnView, AutoCompleteTextView textView) {
        this.columnView = columnView;
        this.textView = textView;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        TovarCustomColumnView tovarCustomColumnView = this.columnView;
        AutoCompleteTextView autoCompleteTextView = this.textView;
        // Cleared first, so partial or unknown text shows no bullet.
        tovarCustomColumnView.setColorIndicator(autoCompleteTextView, -1);
        String text = charSequence.toString();
        // The field's tag holds its column value, set in createSpecialView, and empty text skips
        // the lookup. Example: with a value named "Red", typing "Re" shows no bullet and "red"
        // shows Red's color.
        TovarCustomListColumnValue tovarCustomListColumnValue = TextUtils.isEmpty(text) ? null : tovarCustomColumnView.findListValueByName((TovarCustomColumnValue) autoCompleteTextView.getTag(), text);
        if (tovarCustomListColumnValue != null) {
            tovarCustomColumnView.setColorIndicator(autoCompleteTextView, tovarCustomListColumnValue.color);
        }
    }
}
