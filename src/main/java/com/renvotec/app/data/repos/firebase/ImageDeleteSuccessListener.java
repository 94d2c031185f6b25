/*
 * Reports a successful image deletion by posting an ImageDeleteEvent with the stored mode and
 * image id and a null exception, which sets it apart from the failure event. The Task's result
 * object is ignored.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.tasks.OnSuccessListener;
import com.renvotec.app.events.ImageDeleteEvent;

import org.greenrobot.eventbus.EventBus;

public final class ImageDeleteSuccessListener implements OnSuccessListener {
    public final int mode;
    public final int imageId;

    public ImageDeleteSuccessListener(int mode, int imageId) {
        this.mode = mode;
        this.imageId = imageId;
    }

    @Override
    public void onSuccess(Object obj) {
        EventBus
                .getDefault()
                .post(new ImageDeleteEvent(this.mode, this.imageId, null));
    }
}
