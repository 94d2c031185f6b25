/*
 * Forwards color dialog outcomes to CustomListItemActivity.updateColor. A picked integer is passed
 * through unchanged, and a completion without a pick passes -1.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback;

public final class CustomListItemCallback implements BaseCallback, IntegerSimpleResultCallback {
    public final CustomListItemActivity activity;
    public CustomListItemCallback(CustomListItemActivity customListItemActivity) {
        this.activity = customListItemActivity;
    }

    @Override
    public final void onComplete() {
        int defaultCode = CustomListItemActivity.DEFAULT_CODE;
        // Completion without a chosen value always sends -1.
        this.activity.updateColor(-1);
    }

    @Override
    public final void onIntegerResult(int i) {
        int defaultCode = CustomListItemActivity.DEFAULT_CODE;
        this.activity.updateColor(i);
    }
}
