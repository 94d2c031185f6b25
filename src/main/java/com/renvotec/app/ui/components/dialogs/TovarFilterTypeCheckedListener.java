/*
 * Forwards a checked-state change in the filter type popup to the popup's callback. Type 0 reports
 * onShowZeroChanged, and any other type reports onShowEmptyChanged, passing the new checked state.
 * A null callback drops the event.
 */
package com.renvotec.app.ui.components.dialogs;

import android.widget.CompoundButton;

public final class TovarFilterTypeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the callback method. Only 0 is special, and every other value goes to
     * onShowEmptyChanged.
     */
    public final int type;
    public final TovarFilterTypeMenuPopup popup;

    public TovarFilterTypeCheckedListener(TovarFilterTypeMenuPopup popup, int type) {
        this.type = type;
        this.popup = popup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (type) {
            case 0: {
                TovarFilterTypeMenuPopup.Callback callback = popup.callback;
                if (callback != null) {
                    callback.onShowZeroChanged(isChecked);
                }
                break;
            }
            default: {
                TovarFilterTypeMenuPopup.Callback callback = popup.callback;
                if (callback != null) {
                    callback.onShowEmptyChanged(isChecked);
                }
                break;
            }
        }
    }
}
