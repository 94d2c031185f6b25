/*
 * Radio button that takes every touch itself: touch-down sets pressed, and touch-up calls
 * performClick, which toggles the check and so fires the checked-change listener attached in the
 * constructor.
 */
package com.valrarex.scanbarcode;

import actions.SubscriptionsAction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Radio button that handles touch events itself and remembers whether the user pressed it.
 */
public class TouchableRadioButton extends AppCompatRadioButton {

    public OnChangeListener changeListener;
    /**
     * The button is pressed
     */
    public boolean pressed = false;

    public TouchableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnCheckedChangeListener(new SubscriptionsAction(this, 0));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
        }
        // Returning true for every action consumes the event, so the superclass touch handling
        // never runs and only touch-up leads to a click.
        return true;
    }

    public void setChangeListener(OnChangeListener listener) {
        this.changeListener = listener;
    }

    public interface OnChangeListener {
        void onChanged();
    }
}
