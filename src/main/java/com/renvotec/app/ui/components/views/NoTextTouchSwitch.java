/*
 * Wraps a TouchableSwitch and a label in an inflated layout and forwards text, checked state and
 * change listener to them. The children are looked up on this view after addView, so they come
 * from the inflated layout.
 */
package com.renvotec.app.ui.components.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvotec.app.R;

public class NoTextTouchSwitch extends RelativeLayout {

    public static final int defaultGravity = 0;
    public final TouchableSwitch switchView;
    public final TextView textView;

    public NoTextTouchSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.view_notext_touchable_switch, null);
        addView(view);
        textView = findViewById(R.id.checkbox_text);
        switchView = findViewById(R.id.main_price);
    }

    public void setChangeListener(final TouchableSwitch.OnChangeListener changeListener) {
        switchView.setChangeListener(changeListener);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setChecked(boolean checked) {
        this.switchView.setChecked(checked);
    }
}
