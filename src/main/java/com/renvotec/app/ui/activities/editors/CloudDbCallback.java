/*
 * Handles three kinds of result for the cloud database screen, with the branch picked by type
 * where needed. A Boolean from an Rx success callback starts a typed-code confirmation, a picked
 * file is either imported or checked, and completion cancels the queued image batch upload work.
 */
package com.renvotec.app.ui.activities.editors;

import android.net.Uri;

import androidx.work.WorkManager;
import androidx.work.impl.utils.CancelWorkRunnable;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.mvp.presenters.CloudDbPresenter;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.filedialog.FileNameDialogListener;

import io.reactivex.functions.Consumer;

import java.util.Random;

public final class CloudDbCallback implements FileNameDialogListener, BaseCallback, Consumer {
    /**
     * In c, 0 imports the picked file and any other value only checks the database file for
     * emptiness. CloudDbClickListener builds type 2.
     */
    public final int type;
    public final CloudDbActivity activity;

    public CloudDbCallback(CloudDbActivity cloudDbActivity, int type) {
        this.type = type;
        this.activity = cloudDbActivity;
    }

    @Override
    public void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        CloudDbActivity cloudDbActivity = this.activity;
        // False does nothing. nextInt(9000) gives 0 to 8999, so the code runs from 1000 to 9999.
        if (bool.booleanValue()) {
            // the user has to type back this four-digit code to confirm
            int nextInt = new Random().nextInt(9000) + 1000;
            String format = String.format(cloudDbActivity.getString(R.string.confirm_code_prompt), new Object[]{String.valueOf(nextInt)});
            DialogUtils.showInputDialog(cloudDbActivity, format, null, 0, 0, 9999, new CloudDbStringCallback(cloudDbActivity, nextInt, 0));
        }
    }

    @Override
    public void c(Uri uri, String fileName) {
        switch (this.type) {
            case 0:
                CloudDbPresenter cloudDbPresenter = this.activity.cloudDbPresenter;
                cloudDbPresenter.getClass();
                // A .bp name goes to the view's import with images. Any other name is imported as
                // a plain database with no second uri.
                if (fileName.endsWith(".bp")) {
                    cloudDbPresenter.getViewState().importDbWithImages(uri);
                    return;
                } else {
                    cloudDbPresenter.importDatabaseFromUri(uri, (Uri) null);
                    return;
                }
            default:
                Uri fileUri = FileUtils.findFile(uri, this.activity.dbHelper.getFileName());
                // A missing file skips the check. A found file of size 0 or less shows a toast.
                if (fileUri != null && FileUtils.getFileSize(fileUri) <= 0L) {
                    GuiUtils.showToastResource(R.string.file_is_empty, 1);
                    return;
                }
                return;
        }
    }

    @Override
    public void onComplete() {
        CloudDbActivity cloudDbActivity = this.activity;
        cloudDbActivity.cloudDbPresenter.imageBatchManager.getClass();
        // Cancels all work enqueued under that unique name for the whole app.
        WorkManager.Companion.getInstance(CloudStockApp.getCloudInstance()).cancelUniqueWork("image_batch_upload");
    }
}
