/*
 * Restarts scanning in VisionCaptureActivity both when a BaseCallback completes and when a
 * launched activity returns. The returned object is only cast to ActivityResult and never read, so
 * scanning resumes whatever the result code.
 */
package com.renvotec.app.ui.activities.capture;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.renvotec.app.data.callbacks.BaseCallback;

public final class VisionCaptureRefreshCallback implements BaseCallback, ActivityResultCallback {

    public final VisionCaptureActivity activity;

    public VisionCaptureRefreshCallback(VisionCaptureActivity visionCaptureActivity) {
        this.activity = visionCaptureActivity;
    }

    @Override
    public void onComplete() {
        this.activity.restartScan();
    }

    @Override
    public void onActivityResult(Object obj) {
        // A result that is not an ActivityResult throws ClassCastException here, before
        // restartScan is reached.
        ActivityResult activityResult = (ActivityResult) obj;
        this.activity.restartScan();
    }
}
