/*
 * One click handler serves two actions, chosen by mode. Mode 0 opens the intent from T3() for a
 * result with request code 99. Any other mode flips the stored camera id between 0 and 1 and then
 * restarts the camera.
 */
package com.valrarex.scanbarcode.zxing;

import android.view.View;

import com.valrarex.scanbarcode.SharedPreferenceUtil;

public final class CaptureModeClickListener implements View.OnClickListener {
    public final int mode;
    public final ZxingCaptureActivity activity;

    public CaptureModeClickListener(ZxingCaptureActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ZxingCaptureActivity captureActivity = this.activity;
        switch (this.mode) {
            case 0:
                captureActivity.startActivityForResult(captureActivity.T3(), 99);
                return;
            default:
                // Toggle between the back (0) and front (1) camera
                SharedPreferenceUtil sharedPreferenceUtil = captureActivity.preferenceUtil;
                // Any stored value other than 1, including the default 0, becomes 1, and 1 becomes
                // 0.
                int newCameraId = sharedPreferenceUtil.preferences.getInt("PREF_CAMERA_ID", 0) != 1 ? 1 : 0;
                // commit() persists the new id before returning, so the write completes before the
                // camera is stopped and started again.
                sharedPreferenceUtil.preferences.edit().putInt("PREF_CAMERA_ID", newCameraId).commit();
                captureActivity.stopCamera();
                captureActivity.startCamera();
                return;
        }
    }
}
