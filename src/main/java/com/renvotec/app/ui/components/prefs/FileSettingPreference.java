/*
 * Plain preference whose bind step lets the title wrap, sizes it from settings_text_size, and
 * writes the title and summary into views found under the app's own R.id.title and R.id.summary.
 * Each lookup is null-checked, so layouts without those ids still bind.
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

public class FileSettingPreference extends Preference {
    public FileSettingPreference(Context context) {
        super(context, null);
    }

    public FileSettingPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileSettingPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FileSettingPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView textView = (TextView) holder.findViewById(R.id.title);
        if (textView != null) {
            textView.setSingleLine(false);
            // getDimensionPixelSize already returns pixels, so the pixel unit avoids scaling the
            // size a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize(R.dimen.settings_text_size));
            // The text is set explicitly because the base class fills the views under the
            // android.R ids, not these app ids.
            textView.setText(getTitle());
        }
        TextView summaryTextView = (TextView) holder.findViewById(R.id.summary);
        if (summaryTextView != null) {
            summaryTextView.setText(getSummary());
        }
    }
}
