/*
 * Reacts to a toggle on a DateJsonParamsView. Every change refreshes the view's visibility, and
 * for any type other than 0, checking the toggle first asks for notification permission.
 */
package com.renvotec.app.ui.components.views.customcolumns;

import android.widget.CompoundButton;

import com.renvotec.app.utils.GuiUtils;

public final class DateJsonCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 selects the plain refresh, and any other value adds the permission request.
     */
    public final int type;
    public final DateJsonParamsView paramsView;

    public DateJsonCheckedListener(DateJsonParamsView paramsView, int type) {
        this.type = type;
        this.paramsView = paramsView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DateJsonParamsView paramsView = this.paramsView;
        switch (type) {
            case 0:
                paramsView.updateVisibility();
                return;
            default:
                if (isChecked) {
                    // Requested only on check, so switching the toggle off never prompts.
                    GuiUtils.requestNotificationPermission();
                }
                paramsView.updateVisibility();
                return;
        }
    }
}
