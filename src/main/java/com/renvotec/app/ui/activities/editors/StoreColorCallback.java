/*
 * Passes a color to StoreActivity.setSelectedStoreFlag. An integer result is forwarded as it is,
 * while onComplete falls back to the theme's primary color.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback;
import com.renvotec.app.utils.ColorUtils;

public final class StoreColorCallback implements BaseCallback, IntegerSimpleResultCallback {
    public final StoreActivity activity;

    public StoreColorCallback(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        StoreActivity activity = this.activity;
        int i = StoreActivity.REQUEST_NONE;
        activity.getClass();
        // The color is resolved from the colorPrimary theme attribute at call time, so the
        // fallback follows whichever theme is active.
        activity.setSelectedStoreFlag(ColorUtils.getThemeColor(R.attr.colorPrimary));
    }

    @Override
    public void onIntegerResult(int i) {
        StoreActivity activity = this.activity;
        activity.setSelectedStoreFlag(i);
    }
}
