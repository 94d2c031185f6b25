/*
 * List preference changed only in binding: the title found under android.R.id.title becomes
 * multi-line and is sized from the settings_text_size dimension.
 */
package com.renvotec.app.ui.components.prefs;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

public class MultilineListPreference extends ListPreference {
    public MultilineListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultilineListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MultilineListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MultilineListPreference(Context context) {
        super(context, null);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        // The base bind runs first and fills in the title text, and the styling below is then
        // applied on top of it.
        super.onBindViewHolder(holder);

        TextView textView = (TextView) holder.findViewById(android.R.id.title);
        if (textView != null) {
            textView.setSingleLine(false);
            // getDimensionPixelSize already returns pixels, so the pixel unit stops the size being
            // scaled again.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize(R.dimen.settings_text_size));
        }
    }
}
