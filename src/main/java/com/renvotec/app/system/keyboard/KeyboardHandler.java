package com.renvotec.app.system.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvotec.app.utils.CommonUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.ui.listeners.ViewLayoutListener;

/**
 * Follows whether the soft keyboard is open on an activity (ViewLayoutListener measures how much
 * of the root view it hides) and shows or hides it for the focused view.
 */
public class KeyboardHandler {
    /**
     * The attached activity; weak so a handler kept past onDestroy does not hold it.
     */
    public Reference<Activity> viewReference;
    public boolean keyboardVisible;
    private View rootView;
    private ViewLayoutListener layoutListener;

    /**
     * Starts following the keyboard of this activity. A previous activity is released first.
     */
    public void attach(Activity activity) {
        release();
        viewReference = new WeakReference<>(activity);
        rootView = activity.getWindow().getDecorView();
        layoutListener = new ViewLayoutListener(rootView, 0, this);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Stops following the keyboard; the activity reference is kept until it is cleared.
     */
    public void release() {
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        rootView = null;
        layoutListener = null;
    }

    /**
     * Starts over on the view that has just taken focus: the keyboard is opened for it.
     */
    public void reset() {
        keyboardVisible = false;
        showKeyboard();
    }

    public void showKeyboard() {
        Activity activity = viewReference != null ? viewReference.get() : null;
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard() {
        Activity activity = viewReference != null ? viewReference.get() : null;
        if (activity == null) {
            return;
        }
        CommonUtils.hideKeyboard(activity);
    }
}
