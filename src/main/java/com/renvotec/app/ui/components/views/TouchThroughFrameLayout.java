package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// Handles no touch events itself, so they pass through to what lies beneath
public class TouchThroughFrameLayout extends FrameLayout {

    public TouchThroughFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false also keeps touches from the children, and the parent treats the event as
     * unhandled. This is final so subclasses cannot change it.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
