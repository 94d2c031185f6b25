/*
 * Reacts to checked changes on a TouchableSwitch. Action 0 passes user-made changes to the
 * switch's changeListener, and any other action flips the switch back.
 */
package com.renvotec.app.ui.components.views;

import android.widget.CompoundButton;

public final class TouchableSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final TouchableSwitch switchView;

    public TouchableSwitchCheckedListener(TouchableSwitch switchView, int callbackAction) {
        this.action = callbackAction;
        this.switchView = switchView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (action) {
            case 0:
                if (switchView.touchPending) {
                    // Clearing the flag first keeps a later setChecked from code from being
                    // reported.
                    switchView.touchPending = false;
                    if (switchView.changeListener != null) {
                        switchView.changeListener.onStateChanged(isChecked);
                    }
                }
                return;
            default:
                // Sets the switch to the opposite of the new value, that is, back to its previous
                // state.
                switchView.setChecked(!isChecked);
                return;
        }
    }
}
