/*
 * Handles dialog button clicks for TovarFragment, with actionType choosing the action. 0 stores
 * the clicked index as the load-quantity preference, 1 starts the export, and any other value
 * enters select mode and posts a MenuSelectEvent on the default EventBus.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.DialogInterface;

import com.renvotec.app.events.ui.MenuSelectEvent;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

import org.greenrobot.eventbus.EventBus;

public final class TovarFragmentDialogClickListener implements DialogInterface.OnClickListener {
    public final TovarFragment fragment;
    public final int actionType;

    public TovarFragmentDialogClickListener(TovarFragment tovarFragment, int i) {
        this.actionType = i;
        this.fragment = tovarFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.actionType) {
            case 0:
                TovarFragment tovarFragment = this.fragment;
                tovarFragment.getClass();
                IntegerPreference.Builder c = IntegerPreference.c("preferences_load_tovar_quantity");
                c.b(0);
                // The index is saved as is (default 0), and only index 1 turns loadQuantity on: 0
                // gives false, 1 gives true and 2 gives false.
                c.a().e(i);
                tovarFragment.loadQuantity = i == 1;
                return;
            case 1:
                this.fragment.exportTo();
                return;
            default:
                this.fragment.switchToSelectMode(true);
                EventBus.getDefault().post(new MenuSelectEvent(true));
                return;
        }
    }
}
