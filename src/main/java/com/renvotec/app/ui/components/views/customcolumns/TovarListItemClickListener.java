/*
 * When a dropdown item is picked, sets the field's color bullet from that item's color. The
 * AutoCompleteTextView fills in the item's text itself, and ListColorTextWatcher reacts to that
 * text as well.
 */
package com.renvotec.app.ui.components.views.customcolumns;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.renvotec.app.ui.adapters.ListFieldDropdownAdapter;

public final class TovarListItemClickListener implements AdapterView.OnItemClickListener {
    public final TovarCustomColumnView columnView;
    public final AutoCompleteTextView textView;

    public TovarListItemClickListener(TovarCustomColumnView tovarCustomColumnView, AutoCompleteTextView autoCompleteTextView) {
        this.columnView = tovarCustomColumnView;
        this.textView = autoCompleteTextView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ListFieldDropdownAdapter.ListItem listItem = (ListFieldDropdownAdapter.ListItem) adapterView.getItemAtPosition(position);
        // A null item skips the update and leaves the bullet as the text watcher set it.
        if (listItem != null) {
            int color = listItem.color;
            this.columnView.setColorIndicator(this.textView, color);
        }
    }
}
