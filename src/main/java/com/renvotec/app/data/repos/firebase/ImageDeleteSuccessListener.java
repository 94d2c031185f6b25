package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.tasks.OnSuccessListener;
import com.renvotec.app.events.ImageDeleteEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts an ImageDeleteEvent with both ints and a null exception. It is not sticky, so only
 * currently registered subscribers receive it.
 */
public final class ImageDeleteSuccessListener implements OnSuccessListener {
    public final int f$0;
    public final int f$1;

    public ImageDeleteSuccessListener(int i, int i2) {
        this.f$0 = i;
        this.f$1 = i2;
    }

    @Override
    public void onSuccess(Object obj) {
        EventBus
                .getDefault()
                .post(new ImageDeleteEvent(this.f$0, this.f$1, null));
    }
}
