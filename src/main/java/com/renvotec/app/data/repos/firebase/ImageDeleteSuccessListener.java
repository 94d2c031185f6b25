package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.tasks.OnSuccessListener;
import com.renvotec.app.events.ImageDeleteEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts an ImageDeleteEvent with both ints and a null exception. It is not sticky, so only
 * currently registered subscribers receive it.
 */
public final class ImageDeleteSuccessListener implements OnSuccessListener {
    public final int objectId;
    public final int entityType;

    public ImageDeleteSuccessListener(int objectId, int entityType) {
        this.objectId = objectId;
        this.entityType = entityType;
    }

    @Override
    public void onSuccess(Object obj) {
        EventBus
                .getDefault()
                .post(new ImageDeleteEvent(this.objectId, this.entityType, null));
    }
}
