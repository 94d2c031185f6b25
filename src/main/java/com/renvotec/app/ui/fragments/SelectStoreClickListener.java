/*
 * Posts a new, non-sticky SelectStoreEvent on the default EventBus for each click, leaving all
 * handling to its subscribers.
 */
package com.renvotec.app.ui.fragments;

import android.view.View;

import com.renvotec.app.events.ui.SelectStoreEvent;

import org.greenrobot.eventbus.EventBus;

public final class SelectStoreClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new SelectStoreEvent());
    }
}
