/*
 * Receives the text typed into the confirmation dialog and hands it, parsed to an int, to the
 * activity together with the code that was shown.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.utils.ConvertUtils;

public final class CloudDbStringCallback implements StringResultCallback {
    public final int type;
    public final CloudDbActivity activity;
    /**
     * This is the code shown in the prompt, from 1000 to 9999 when built by CloudDbCallback.
     */
    public final int confirmCode;

    public CloudDbStringCallback(CloudDbActivity cloudDbActivity, int confirmCode, int type) {
        this.type = type;
        this.activity = cloudDbActivity;
        this.confirmCode = confirmCode;
    }

    @Override
    public final void onStringResult(String typedText) {
        int expectedCode = this.confirmCode;
        int callbackType = this.type;
        CloudDbActivity cloudDbActivity = this.activity;
        // Both branches make the same call, so type does not change the result. For example, code
        // 4821 with typed text 4821 reaches checkDeleteConfirmation as 4821 and 4821.
        switch (callbackType) {
            case 0:
                cloudDbActivity.getClass();
                cloudDbActivity.checkDeleteConfirmation(expectedCode, ConvertUtils.parseIntSafe(typedText));
                return;
            default:
                cloudDbActivity.getClass();
                cloudDbActivity.checkDeleteConfirmation(expectedCode, ConvertUtils.parseIntSafe(typedText));
                return;
        }
    }
}
