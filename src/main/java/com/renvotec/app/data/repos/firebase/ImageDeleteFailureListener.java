/*
 * Reports a failed image deletion Task by posting an ImageDeleteEvent to the default EventBus,
 * carrying the stored mode, the image id and the Task's exception, on the thread the Task invokes
 * its failure listener.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.tasks.OnFailureListener;
import com.renvotec.app.events.ImageDeleteEvent;

import org.greenrobot.eventbus.EventBus;

public final class ImageDeleteFailureListener implements OnFailureListener {
    public final int mode;
    public final int imageId;

    public ImageDeleteFailureListener(int mode, int imageId) {
        this.mode = mode;
        this.imageId = imageId;
    }

    @Override
    public void onFailure(Exception exc) {
        EventBus
                .getDefault()
                .post(new ImageDeleteEvent(this.mode, this.imageId, exc));
    }
}
