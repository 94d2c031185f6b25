/*
 * Preference category that recolours its title after the usual binding; the three constructors
 * pass straight through to PreferenceCategory, so it can be made in code or inflated from XML.
 */
package com.valrarex.scanbarcode.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

/**
 * Preference category whose title takes the theme's accent colour.
 */
public class ThemedPreferenceCategory extends PreferenceCategory {
    public ThemedPreferenceCategory(Context context) {
        super(context);
    }

    public ThemedPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemedPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View title = holder.findViewById(android.R.id.title);
        TypedValue value = new TypedValue();
        // With resolveRefs true, resolveAttribute follows a colour reference to the colour value
        // in data; if the theme lacks colorAccent or the title is not a TextView, the default
        // colour stays.
        if (title instanceof TextView && getContext().getTheme().resolveAttribute(com.valrarex.scanbarcode.R.attr.colorAccent, value, true)) {
            ((TextView) title).setTextColor(value.data);
        }
    }
}
