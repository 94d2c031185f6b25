/*
 * Reacts to the inner or outer summary switch in TovarListSettingsDialog by enabling or disabling
 * the matching radio group, then saves the combined mode at once.
 */
package com.renvotec.app.ui.fragments.dialog;

import android.widget.CompoundButton;

public final class TovarSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final TovarListSettingsDialog dialog;

    /**
     * Mode 0 targets the inner group; any other value targets the outer group, as passed by
     * showSettingsDialog.
     */
    static final int MODE_INNER = 0;

    public TovarSwitchCheckedListener(TovarListSettingsDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case MODE_INNER:
                TovarListSettingsDialog.setRadioGroupEnabled(dialog.innerRadioGroup, isChecked);
                break;
            default:
                TovarListSettingsDialog.setRadioGroupEnabled(dialog.outerRadioGroup, isChecked);
                break;
        }
        dialog.saveSettings();
    }
}
