/*
 * Activity-result callback for BaseActivity screens. Type 0 reads a scanned barcode from the
 * returned Intent and hands it to the item gallery activity. Any other type calls onViewsReady
 * whatever the result was.
 */
package com.renvotec.app.ui.activities;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class BaseActivityResultCallback implements ActivityResultCallback {
    public final int type;
    public final BaseActivity activity;

    public BaseActivityResultCallback(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        BaseActivity baseActivity = this.activity;
        int type = this.type;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (type) {
            case 0:
                int barcodeDefaultId = BaseActivity.defaultId;
                baseActivity.getClass();
                Intent intent = activityResult.getData();
                // -1 is Activity.RESULT_OK, so a cancelled scan or a missing Intent does nothing.
                // A result without a BARCODE extra passes null to onBarcodeScanned.
                if (activityResult.getResultCode() == -1 && intent != null) {
                    ((BaseItemGalleryActivity) baseActivity).onBarcodeScanned(intent.getStringExtra("BARCODE"));
                    return;
                }
                return;
            default:
                int defaultId = BaseActivity.defaultId;
                baseActivity.onViewsReady();
                return;
        }
    }
}
