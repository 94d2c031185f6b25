/*
 * Handles a dialog button for the contragent list by kind. Kind 0 opens the help content screen
 * with the paywall marked as coming from the contras screen. Any other kind refreshes the list and
 * rebuilds the activity's options menu. The clicked button index is never read.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.DialogInterface;

import com.renvotec.app.domain.event.PaywallSourceScreen;
import com.renvotec.app.ui.activities.HelpContentActivity;

public final class ContrasDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final ContrasFragment contrasFragment;

    public ContrasDialogClickListener(ContrasFragment contrasFragment, int i) {
        this.kind = i;
        this.contrasFragment = contrasFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                HelpContentActivity.startWithPaywall(this.contrasFragment.activity, PaywallSourceScreen.CONTRAS);
                return;
            default:
                {
                    ContrasFragment contrasFragment = this.contrasFragment;
                    contrasFragment.refreshList(true);
                    contrasFragment.activity.invalidateOptionsMenu();
                    return;
                }
        }
    }
}
