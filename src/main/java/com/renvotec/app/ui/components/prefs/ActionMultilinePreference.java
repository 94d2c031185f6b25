/*
 * Adds a progress spinner and an image button to the end of a multiline preference row, both
 * hidden when created. On each bind into a LinearLayout row, the same two instances are created
 * once and then moved into whichever row view is being bound. The fields are public and stay null
 * until the first such bind, so any code that uses them must run after it.
 */
package com.renvotec.app.ui.components.prefs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceViewHolder;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

public class ActionMultilinePreference extends MultilinePreference {

    public ImageButton actionButton;
    public ProgressBar progressBar;

    public ActionMultilinePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Rows whose root is not a LinearLayout get neither extra view, and both fields keep their
        // previous values.
        if (holder.itemView instanceof LinearLayout) {
            int progressSize = ResUtils.getDimensionPixelSize(R.dimen.line_height);
            // Both views are created once, on the first bind. Later binds reuse them and move them
            // into the row view currently bound.
            if (progressBar == null) {
                progressBar = new ProgressBar(getContext());
                progressBar.setVisibility(View.GONE);
                ((LinearLayout)holder.itemView).addView(progressBar);
                // The cast works only after addView, because LinearLayout gives the child
                // generated LinearLayout.LayoutParams when it is added; before that,
                // getLayoutParams would return null.
                LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
                lParams.height = progressSize;
                lParams.width = progressSize;
                progressBar.setLayoutParams(lParams);
            } else {
                moveTo(progressBar, (LinearLayout) holder.itemView);
            }
            if (actionButton == null) {
                actionButton = new ImageButton(getContext());
                actionButton.setVisibility(View.GONE);
                actionButton.setOnClickListener(null);
                actionButton.setBackgroundColor(ResUtils.getColor(R.color.semi_transparent));
                actionButton.setPadding(ResUtils.getDimensionPixelSize(R.dimen.margin), 0, 0, 0);
                actionButton.setImageResource(R.drawable.ic_refresh_white);
                ((LinearLayout)holder.itemView).addView(actionButton);
            } else {
                moveTo(actionButton, (LinearLayout) holder.itemView);
            }
        }

    }

    /**
     * A view may have only one parent, and addView throws if the view is still attached elsewhere,
     * so it is detached from its old row first. The early return also stops a second add into the
     * same row, which would throw too.
     */
    private static void moveTo(View view, LinearLayout row) {
        if (view.getParent() == row) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        row.addView(view);
    }
}
