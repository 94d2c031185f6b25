/*
 * Hides the soft keyboard through the activity's keyboardHandler on every touch. It returns false
 * so the event is not consumed and the view's own touch handling still runs.
 */
package com.renvotec.app.ui.activities;

import android.view.MotionEvent;
import android.view.View;

public final class ActivityTouchListener implements View.OnTouchListener {
    public final BaseActivity activity;

    public ActivityTouchListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int defaultId = BaseActivity.defaultId;
        this.activity.keyboardHandler.hideKeyboard();
        return false;
    }
}
