/*
 * Preference row, extended by ActionMultilinePreference, that lets the title wrap across lines and
 * sizes it from the settings_text_size dimension in pixels.
 */
package com.renvotec.app.ui.components.prefs;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

public class MultilinePreference extends Preference {

    public MultilinePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultilinePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MultilinePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MultilinePreference(Context context) {
        super(context, null);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        // Must run first so the base class binds the title text; subclasses that call super
        // inherit this styling.
        super.onBindViewHolder(holder);

        TextView textView = (TextView) holder.findViewById(android.R.id.title);
        if (textView != null) {
            textView.setSingleLine(false);
            // The pixel unit matches getDimensionPixelSize, which already applies density scaling.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize(R.dimen.settings_text_size));
        }

        TextView textSummary = (TextView) holder.findViewById(android.R.id.summary);
    }
}
