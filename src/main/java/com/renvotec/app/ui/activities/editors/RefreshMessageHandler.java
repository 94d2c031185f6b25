/*
 * Reloads document lines on a Handler message only when the screen has flagged new line data, then
 * clears the flag, so several messages after one change cause a single reload.
 */
package com.renvotec.app.ui.activities.editors;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class RefreshMessageHandler implements Handler.Callback {

    public final CloudDocumentActivity activity;

    public RefreshMessageHandler(CloudDocumentActivity cloudDocumentActivity) {
        this.activity = cloudDocumentActivity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        CloudDocumentActivity cloudDocumentActivity = this.activity;
        if (cloudDocumentActivity.linesUpdated) {
            Log.d("refresh_data", "has document lines new data");
            cloudDocumentActivity.documentPresenter.loadDocLines(true, false, true, false, true, true);
        }
        cloudDocumentActivity.linesUpdated = false;
        // Returning true marks the message as handled, so the Handler does not also pass it to its
        // own handleMessage.
        return true;
    }
}
