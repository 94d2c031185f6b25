package com.renvotec.app.utils.outlines;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.models.settings.StringSetting;

/**
 * Stores the number typed in a number dialog into the setting, then signals the callback.
 */
public final class NumberSettingSaver implements StringResultCallback {
    public final StringSetting setting;
    public final BaseCallback callback;

    public NumberSettingSaver(StringSetting setting, BaseCallback callback) {
        this.setting = setting;
        this.callback = callback;
    }

    @Override
    public void onStringResult(String result) {
        setting.setValue(result);
        callback.onComplete();
    }
}
