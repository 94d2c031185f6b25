/*
 * Handles a dialog button click by copying the two switches' current states into app preferences,
 * then notifying an optional callback; the button pressed is not checked.
 */
package com.renvotec.app.utils;

import android.content.DialogInterface;

import androidx.appcompat.widget.SwitchCompat;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.prefs.AppPrefs;

/**
 * Saves the document list display switches (sum, note), then signals the callback. mode does not
 * change the behavior.
 */
public final class DisplaySettingsClickListener implements DialogInterface.OnClickListener {
    public final SwitchCompat sumSwitch;
    public final SwitchCompat noteSwitch;
    public final BaseCallback callback;
    public final int mode;

    public DisplaySettingsClickListener(SwitchCompat sumSwitch, SwitchCompat noteSwitch, BaseCallback callback, int mode) {
        this.sumSwitch = sumSwitch;
        this.noteSwitch = noteSwitch;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The switches are read at click time, so the last toggles before the click are what gets
        // saved.
        AppPrefs.getShowDocumentListPrices().e(sumSwitch.isChecked());
        AppPrefs.getShowDocumentNote().e(noteSwitch.isChecked());
        // A null callback is allowed; both preferences are written before this check either way.
        if (callback != null) {
            callback.onComplete();
        }
    }
}
