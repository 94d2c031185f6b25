/*
 * Checks the password when the keyboard sends editor action id 6, and leaves every other action to
 * default handling.
 */
package com.renvotec.app.ui.activities;

import android.view.KeyEvent;
import android.widget.TextView;

public final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    public final PasswordActivity activity;

    public PasswordEditorActionListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        var passwordActivity = this.activity;
        if (actionId != 6) {
            passwordActivity.getClass();
            // Returning false lets the text view handle the action itself.
            return false;
        }
        passwordActivity.checkPassword();
        // Returning true consumes the event.
        return true;
    }
}
