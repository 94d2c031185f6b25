/*
 * Click listener whose kind decides what its untyped target is. For kind 0 the target is a
 * BaseFragment whose progress dialog is being closed. For any other kind it is a CardMenuItem
 * whose id is broadcast as a sticky MenuButtonEvent.
 */
package com.renvotec.app.ui.fragments;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.renvotec.app.data.beans.CardMenuItem;
import com.renvotec.app.events.ui.MenuButtonEvent;
import com.renvotec.app.ui.components.dialogs.CloseProgressDialogListener;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MenuClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BaseFragment baseFragment = (BaseFragment) this.target;
                // Rx work held by rxManager is disposed before the close listeners are notified
                // and the dialog is dismissed.
                baseFragment.rxManager.dispose();
                Iterator it = baseFragment.items.iterator();
                while (it.hasNext()) {
                    ((CloseProgressDialogListener) it.next()).onProgressClosed();
                }
                AppCompatDialog appCompatDialog = baseFragment.dialog;
                if (appCompatDialog != null) {
                    appCompatDialog.dismiss();
                    return;
                }
                return;
            default:
                EventBus eventBus = EventBus.getDefault();
                int i = ((CardMenuItem) this.target).id;
                MenuButtonEvent menuButtonEvent = new MenuButtonEvent();
                menuButtonEvent.buttonId = i;
                // A sticky post keeps the latest MenuButtonEvent on the bus, so a subscriber that
                // registers after the click still receives it.
                eventBus.postSticky(menuButtonEvent);
                return;
        }
    }
}
