/*
 * Handles a click on the cloud menu's error-log entry. When no errors were recorded it only shows
 * a toast. Otherwise it reads the transaction error file from storage, places its text in the
 * fragment's pending log list and opens SelectActivity to display it. The error flag is fixed when
 * the listener is built, so the listener must be recreated when that state changes.
 */
package com.renvotec.app.ui.fragments;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.renvotec.app.R;
import com.renvotec.app.data.managers.ImageBatchManager;
import com.renvotec.app.domain.event.SubscriptionsSourceScreen;
import com.renvotec.app.ui.activities.SelectActivity;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;

import java.util.ArrayList;

public final class CloudErrorLogClickListener implements View.OnClickListener {
    public final CloudMenuFragment menuFragment;
    public final boolean hasErrors;

    public CloudErrorLogClickListener(CloudMenuFragment cloudMenuFragment, boolean hasErrors) {
        this.menuFragment = cloudMenuFragment;
        this.hasErrors = hasErrors;
    }

    @Override
    public final void onClick(View view) {
        boolean errorsFound = this.hasErrors;
        CloudMenuFragment cloudMenuFragment = this.menuFragment;
        if (!errorsFound) {
            // While the image batch upload has not finished, the image-specific "no errors" text
            // is shown; once it has finished, the general one is shown.
            GuiUtils.showToastResource(!ImageBatchManager.isUploadFinished()
                    ? R.string.cloud_images_no_errors : R.string.cloud_no_errors, 1);
            return;
        }
        Log.d("log_errors", "show error log");
        String readStringFromUri = FileUtils.readUriToString(FileUtils.getUriForFile(FileUtils.getStorageDir() + "/transaction_errors.txt"));
        ArrayList arrayList = new ArrayList();
        arrayList.add(readStringFromUri);
        ArrayList pendingLogs = cloudMenuFragment.logManager.pendingLogs;
        // The list is cleared before the new text is added, so the log screen shows this file as
        // its only entry and nothing left from an earlier log.
        pendingLogs.clear();
        pendingLogs.addAll(arrayList);
        Intent intent = new Intent(cloudMenuFragment.activity, SelectActivity.class);
        intent.putExtra("item_id", 100);
        // LOG_TITLE is the same key LogFragment reads its title resource id from.
        intent.putExtra("LOG_TITLE", R.string.transactions_errors_log_title);
        SubscriptionsSourceScreen.Companion.putToIntent(intent, SubscriptionsSourceScreen.MENU);
        cloudMenuFragment.startActivity(intent);
    }
}
