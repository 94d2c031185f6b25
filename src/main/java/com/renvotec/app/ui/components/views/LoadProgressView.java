/*
 * Displays a progress message with a stop button. The constructor casts its context to Activity to
 * inflate the layout, so the view must be created with an Activity context.
 */
package com.renvotec.app.ui.components.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BaseCallback;

import app.listeners.ClickDispatcher;

public class LoadProgressView extends LinearLayout {

    public static final int defaultVisibility = 0;
    public final TextView progressText;
    public final ImageButton stopButton;

    public LoadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        @SuppressLint("InflateParams") View view = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.fragment_load_progress, null);
        addView(view);
        progressText = view.findViewById(R.id.progress_text);
        stopButton = view.findViewById(R.id.stop);
    }

    public void setProgressText(String progressText) {
        this.progressText.setText(progressText);
    }

    /**
     * The callback is wrapped in a ClickDispatcher with code 22, which tells the dispatcher which
     * action the click is for.
     */
    public void setStopClickListener(BaseCallback callback) {
        this.stopButton.setOnClickListener(new ClickDispatcher(22, this, callback));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE)
            stopButton.setVisibility(VISIBLE);
    }

}
