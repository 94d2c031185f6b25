/*
 * Keeps the scan-type page's layouts in step with its switch: position 0 shows only the card
 * layout, 1 only the table layout, and any other position hides both.
 */
package com.renvotec.app.ui.fragments.wizard;

import android.view.View;

import lib.kingja.switchbutton.SwitchMultiButton;

public final class WizardPage2SwitchListener implements SwitchMultiButton.OnSwitchListener {
    public final WizardPage2Fragment page;

    public WizardPage2SwitchListener(WizardPage2Fragment page) {
        this.page = page;
    }

    @Override
    public final void a(int position) {
        page.cardLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        page.tableLayout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }
}
