/*
 * Click handler shared by toolbar buttons of ZxingCaptureActivity, with the branch chosen by mode.
 * Mode 0 toggles the torch by calling barcodeView.h with the new state and updates the
 * frontLightOn field and the button icon to match. Without a camera flash it shows the activity's
 * scanHint instead. Any other mode passes the result of the activity's T3 to startActivity.
 */
package com.renvotec.app.ui.activities.capture;

import android.view.View;

import com.renvotec.app.R;
import com.renvotec.app.utils.GuiUtils;

public final class CaptureToolbarClickListener implements View.OnClickListener {

    public final int mode;
    public final ZxingCaptureActivity activity;

    public CaptureToolbarClickListener(ZxingCaptureActivity zxingCaptureActivity, int i) {
        this.mode = i;
        this.activity = zxingCaptureActivity;
    }

    @Override
    public final void onClick(View view) {
        ZxingCaptureActivity zxingCaptureActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = ZxingCaptureActivity.sourceId;
                // toggle the torch only when the device has a flash, otherwise show the hint
                if (zxingCaptureActivity.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
                    // frontLightOn is the only torch state read here, so it must change together
                    // with the h call and the icon. Otherwise the next click would invert from a
                    // stale value.
                    if (zxingCaptureActivity.frontLightOn) {
                        zxingCaptureActivity.barcodeView.h(false);
                        zxingCaptureActivity.frontLightOn = false;
                        zxingCaptureActivity.lightButton.setImageResource(R.drawable.ic_flash_off_white_24dp);
                    } else {
                        zxingCaptureActivity.barcodeView.h(true);
                        zxingCaptureActivity.frontLightOn = true;
                        zxingCaptureActivity.lightButton.setImageResource(R.drawable.ic_flash_on_white_24dp);
                    }
                } else {
                    GuiUtils.showToastOrDefault(zxingCaptureActivity.scanHint);
                }
                break;
            default:
                int i2 = ZxingCaptureActivity.sourceId;
                zxingCaptureActivity.startActivity(zxingCaptureActivity.T3());
                break;
        }
    }
}
