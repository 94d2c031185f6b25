/*
 * Contract for picking an image from a gallery or a camera on behalf of a BaseActivity, with the
 * resulting file path reported through a StringResultCallback once the activity result arrives.
 */
package com.renvotec.app.ui.components.img;

import android.content.Intent;

import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.ui.activities.BaseActivity;

public interface ImageSelector {
    void openGallery(BaseActivity activity);
    void openCamera(BaseActivity activity);
    void handleActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data, StringResultCallback callback);
}
