/*
 * Gives keyboard-handling code access to the Activity that hosts a view.
 */
package com.renvotec.app.system.keyboard;

import android.app.Activity;

public interface KeyboardHandlerView {
    Activity getContext();
}
