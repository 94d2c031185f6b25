/*
 * Deferred action for VisionCaptureActivity that switches on type. Type 0 passes the barcode text
 * to the activity's capture presenter, and any other value shows that text with
 * GuiUtils.showToast.
 */
package com.renvotec.app.ui.activities.capture;

import com.renvotec.app.utils.GuiUtils;

public final class CaptureTaskRunnable implements Runnable {

    public final int type;
    public final VisionCaptureActivity activity;
    public final String barcode;

    public CaptureTaskRunnable(VisionCaptureActivity visionCaptureActivity, String barcode, int type) {
        this.type = type;
        this.activity = visionCaptureActivity;
        this.barcode = barcode;
    }

    @Override
    public final void run() {
        String text = this.barcode;
        VisionCaptureActivity visionCaptureActivity = this.activity;
        switch (this.type) {
            case 0:
                visionCaptureActivity.capturePresenter.onBarcodeScanned(text);
                break;
            default:
                // Calling getClass() throws NullPointerException when the activity is null, before
                // any toast is shown; the returned value is discarded.
                visionCaptureActivity.getClass();
                GuiUtils.showToast(text, true);
                break;
        }
    }
}
