/*
 * An auto-complete text field that removes all compound drawables whenever its text changes.
 * onTextChanged has the same signature as the TextView hook, so it runs on each edit; the other
 * two watcher methods do nothing.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class ClearableAutoCompleteTextView extends AppCompatAutoCompleteTextView implements TextWatcher {

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both branches clear all four drawables; the non-empty branch uses the call that sets
        // bounds from intrinsic sizes.
        if (s.length() > 0) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

}
