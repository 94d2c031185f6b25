/*
 * A spinner that reports only selections that follow a user touch, not ones set from code. A
 * touch-down raises touchPending and a cancel lowers it. The item-selected listener passes a
 * selection to OnSelectListener only while the flag is up, then clears it.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

public class TouchableSpinner extends AppCompatSpinner {
    public boolean touchPending = false;
    public OnSelectListener selectListener;

    public TouchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Only selections that follow a user touch are reported
                if (touchPending) {
                    // The flag is cleared before the listener is called, so the next programmatic
                    // selection is not reported as a user's.
                    touchPending = false;
                    if (selectListener != null) {
                        selectListener.onItemSelected2(pos);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchPending = true;
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                touchPending = false;
                break;
        }
        // Returns true for every event so the spinner keeps receiving the rest of the gesture. On
        // ACTION_UP it calls performClick, which opens the spinner's dropdown.
        return true;
    }

    public interface OnSelectListener {
        void onItemSelected2(int selectedId);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }
}
