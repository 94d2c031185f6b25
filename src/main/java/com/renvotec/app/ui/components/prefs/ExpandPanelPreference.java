/*
 * Preference row holding an ExpandPanel, which gets the expanded flag applied again on every bind
 * so the panel state survives row recycling. The panel reference is replaced on each bind with the
 * one in the current row.
 */
package com.renvotec.app.ui.components.prefs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.renvotec.app.R;
import com.renvotec.app.ui.components.views.ExpandPanel;

public class ExpandPanelPreference extends Preference {

    public ExpandPanel expandPanel;
    /**
     * Changing this flag reaches the panel only at the next bind, unless expandPanel is updated as
     * well.
     */
    public boolean expanded = false;

    public ExpandPanelPreference(Context context) {
        super(context, null);
    }

    public ExpandPanelPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandPanelPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpandPanelPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The row layout must contain an ExpandPanel with this id, or the next line fails on null.
        expandPanel = (ExpandPanel)holder.findViewById(R.id.expand_panel);
        expandPanel.setExpanded(expanded);
    }
}
