/*
 * A switch that reports to its OnChangeListener only changes that follow a user touch. A
 * touch-down raises touchPending, and the checked listener attached in the constructor passes a
 * change on only while the flag is up. It also keeps an integer customState that is saved and
 * restored with the view state through SavedState.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.SwitchCompat;

public class TouchableSwitch extends SwitchCompat {
    public boolean touchPending = false;
    public OnChangeListener changeListener;
    /**
     * An extra integer written into and read back from the saved instance state.
     */
    public int customState;

    public TouchableSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Action 0 of TouchableSwitchCheckedListener passes a change on only while touchPending is
        // set, and then clears it.
        setOnCheckedChangeListener(new TouchableSwitchCheckedListener(this, 0));
    }

    public interface OnChangeListener {
        void onStateChanged(boolean newState);
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }


    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Wraps the superclass state so both come back together; customState is written after it
        // in the parcel.
        SavedState ss = new SavedState(superState);
        ss.customState = customState;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState above; any other Parcelable
        // type throws ClassCastException.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setCustomState(ss.customState);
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
        // Consumes every event. The toggle comes from performClick on ACTION_UP, which fires the
        // checked listener while touchPending is still true.
        return true;
    }

    public void setCustomState(int customState) {
        this.customState = customState;
    }

    public static class SavedState extends BaseSavedState {
        public int customState;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Used by CREATOR, which reads customState right after the superclass state.
         */
        public SavedState(Parcel source) {
            super(source);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Must match createFromParcel's order: superclass state first, then this int.
            out.writeInt(customState);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                SavedState ss = new SavedState(in);
                ss.customState = in.readInt();
                return ss;
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
