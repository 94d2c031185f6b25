/*
 * Handles a finished requisite image upload: on success it stores the returned file URL in the
 * requisite's director field, saves the settings, and then runs the base success handling.
 */
package com.renvotec.app.data.managers.handlers.impl;

import com.renvotec.app.data.managers.handlers.ImageUploadHandler;
import com.renvotec.app.data.models.Requisite;

public class RequisiteImageHandler extends ImageUploadHandler {
    public RequisiteImageHandler(int id, int requestCode, String imageName, String imagePath) {
        super(id, requestCode, imageName, imagePath);
    }

    @Override
    public final void postSuccess(String fileUrl) {
        Requisite requisite = new Requisite();
        // Loading first means the save starts from the stored values rather than from the state of
        // a freshly built object.
        requisite.loadSettings();
        requisite.director = fileUrl;
        requisite.saveSettings();

        super.postSuccess(fileUrl);
    }
}
