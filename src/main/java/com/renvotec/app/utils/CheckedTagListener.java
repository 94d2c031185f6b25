/*
 * Stores the Integer tag of a compound button in a shared AtomicReference whenever that button
 * becomes checked, so whoever owns the reference can read the last selected value later.
 * Unchecking writes nothing and leaves the previous value in place.
 */
package com.renvotec.app.utils;

import android.widget.CompoundButton;

import java.util.concurrent.atomic.AtomicReference;

public final class CheckedTagListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final AtomicReference<Integer> selectedTag;

    public CheckedTagListener(AtomicReference<Integer> selectedTag, int mode) {
        this.mode = mode;
        this.selectedTag = selectedTag;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0: {
                if (isChecked) {
                    // The tag must be an Integer: any other type fails the cast, and a null tag
                    // fails when it is unboxed to int.
                    int customColumnValueId = (Integer) buttonView.getTag();
                    selectedTag.set(customColumnValueId);
                }
                return;
            }
            default: {
                if (isChecked) {
                    int customColumnValueId = (Integer) buttonView.getTag();
                    selectedTag.set(customColumnValueId);
                }
                return;
            }
        }
    }
}
