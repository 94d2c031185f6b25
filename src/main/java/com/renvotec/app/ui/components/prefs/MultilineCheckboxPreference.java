/*
 * Checkbox preference whose row lets the title and summary wrap and sizes the title from
 * settings_text_size. It also routes taps on the row's switch widget to an optional
 * CheckBoxSettingsClickListener. The switch is looked up under android.R.id.checkbox and cast to
 * SwitchCompat, so the layout must put a SwitchCompat there or nothing at all.
 */
package com.renvotec.app.ui.components.prefs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

import com.google.firebase.sessions.MixedCallbackDispatcher;
import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

public class MultilineCheckboxPreference extends CheckBoxPreference {

    /**
     * When null, taps on the switch trigger nothing beyond its own handling.
     */
    public CheckBoxSettingsClickListener checkBoxSettingsClickListener;

    /**
     * A single instance is shared across binds, and it reads the listener field only at click
     * time, so a listener assigned after binding still takes effect.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (checkBoxSettingsClickListener != null) {
                checkBoxSettingsClickListener.onSettingsClick();
            }
        }
    };

    public MultilineCheckboxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MultilineCheckboxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MultilineCheckboxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultilineCheckboxPreference(Context context) {
        super(context, null);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        TextView textView = (TextView) holder.findViewById(android.R.id.title);
        if (textView != null) {
            textView.setSingleLine(false);
            // The dimension is already in pixels, hence the pixel unit.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize(R.dimen.settings_text_size));
        }

        TextView textSummary = (TextView) holder.findViewById(android.R.id.summary);
        if (textSummary != null) {
            textSummary.setSingleLine(false);
            if (!TextUtils.isEmpty(null)){
                textSummary.setTextColor(ResUtils.getColor(R.color.darker_green));
                textSummary.setText(null);
            }
        }

        SwitchCompat switchCompat = (SwitchCompat) holder.findViewById(android.R.id.checkbox);
        if (switchCompat != null) {
            switchCompat.setOnClickListener(clickListener);
        }

        // This runs on every bind, so any preference click listener set elsewhere is overwritten
        // each time the row is bound.
        setOnPreferenceClickListener(new MixedCallbackDispatcher(this, 20));
    }

    /**
     * Callback for taps on the switch widget itself, separate from the preference click listener.
     */
    public interface CheckBoxSettingsClickListener {
        void onSettingsClick();
    }
}
