/*
 * Finishes a group image upload by writing the result to the group's image through the repository
 * and announcing it on the default EventBus. Success stores the URL and error clears it to null.
 * In both cases the MainImageUploadEvent is posted only when the repository update returned true,
 * and an exception counts as false. Neither callback calls the base implementation.
 */
package com.renvotec.app.data.managers.handlers.impl;

import com.renvotec.app.data.managers.handlers.ImageUploadHandler;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.events.MainImageUploadEvent;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

public class TovarGroupImageHandler extends ImageUploadHandler {

    /**
     * This class's constructor does not inject this field, so it must be set before postSuccess or
     * onError runs.
     */
    @Inject
    public TovarGroupRepository tovarGroupRepository;

    public TovarGroupImageHandler(int id, int requestCode, String imageName, String imagePath) {
        super(id, requestCode, imageName, imagePath);
    }

    @Override
    public final void postSuccess(String fileUrl) {
        boolean updated;
        try {
            updated = tovarGroupRepository.group.updateImage(uploadId, fileUrl);
        } catch (Exception e) {
            e.printStackTrace();
            updated = false;
        }
        if (updated) {
            EventBus.getDefault().post(new MainImageUploadEvent(uploadId, fileUrl, 0, null));
        }
    }

    @Override
    public final void onError(RuntimeException exception) {
        boolean updated;
        try {
            updated = tovarGroupRepository.group.updateImage(uploadId, null);
        } catch (Exception e) {
            e.printStackTrace();
            updated = false;
        }
        if (updated) {
            EventBus.getDefault().post(new MainImageUploadEvent(uploadId, null, 0, exception));
        }
    }
}
