/*
 * A header panel whose arrow icon tracks an expanded flag. Clicking the header flips the flag and
 * swaps the arrow, then reports the new state to the callback. The panel itself shows or hides no
 * content.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BooleanResultCallback;

public class ExpandPanel extends RelativeLayout {
    public static final int DEFAULT_STATE = 0;

    public final RelativeLayout headerLayout;
    public final ImageView arrowImage;

    /**
     * Starts false; the arrow shows whatever the layout defines until setExpanded is first called.
     */
    public boolean expanded;

    public ExpandPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.addView(View.inflate(getContext(), R.layout.view_expand_panel, null));

        headerLayout = findViewById(R.id.headerLayout);
        arrowImage = findViewById(R.id.arrowIcon);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        arrowImage.setImageResource(expanded ? R.drawable.ic_menu_arrow_up : R.drawable.ic_menu_arrow_down);
    }

    public void setClickListener(BooleanResultCallback listener) {
        headerLayout.setOnClickListener(view -> {
            // The flag is toggled before the callback, so the listener receives the new state.
            setExpanded(!expanded);
            listener.onBooleanResult(expanded);
        });
    }
}
