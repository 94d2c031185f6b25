/*
 * Resumes scanning on an MLKitCaptureActivity when a BaseCallback operation completes or when a
 * launched activity returns. The result of that activity does not change what happens.
 */
package com.renvotec.app.ui.activities.capture;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.renvotec.app.data.callbacks.BaseCallback;

public class MLKitCaptureCallback implements BaseCallback, ActivityResultCallback {
    public final MLKitCaptureActivity activity;

    public MLKitCaptureCallback(MLKitCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.restartScan();
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        activity.restartScan();
    }
}
