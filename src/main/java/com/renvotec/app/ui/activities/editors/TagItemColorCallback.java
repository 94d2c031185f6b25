/*
 * Passes a color to TagItemActivity.onColorSelected. onIntegerResult forwards the chosen color,
 * and onComplete resets it to the theme's primary color.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback;
import com.renvotec.app.utils.ColorUtils;

public final class TagItemColorCallback implements BaseCallback, IntegerSimpleResultCallback {
    public final TagItemActivity activity;

    public TagItemColorCallback(TagItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        TagItemActivity activity = this.activity;
        int i = TagItemActivity.DEFAULT_ID;
        activity.getClass();
        // The color is resolved from the colorPrimary theme attribute when onComplete runs, so it
        // matches the active theme.
        activity.onColorSelected(ColorUtils.getThemeColor(R.attr.colorPrimary));
    }

    @Override
    public void onIntegerResult(int i) {
        TagItemActivity activity = this.activity;
        activity.onColorSelected(i);
    }
}
