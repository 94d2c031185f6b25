/*
 * Runs the confirmed action of a dialog, picked by actionType, with a payload whose real type
 * depends on that action. It can delete a document payment or a gallery image, or store a list of
 * errors and open a selection screen that points at the errors log file.
 */
package com.renvotec.app.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.renvotec.app.data.models.DocumentPayment;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.mvp.presenters.GalleryImagePresenter;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.FileUtils;

import java.util.ArrayList;

public final class ConfirmActionClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final BaseActivity activity;
    /**
     * Cast per action: a DocumentPayment for 0, a TovarImage for 1 and an ArrayList for any other
     * value.
     */
    public final Cloneable payload;

    public ConfirmActionClickListener(BaseActivity activity, Cloneable payload, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        var payload = this.payload;
        var activity = this.activity;
        switch (actionType) {
            case 0 -> {
                DocPaymentsListActivity a = (DocPaymentsListActivity) activity;
                // Only button index 0 deletes the payment; any other index does nothing further.
                if (which == 0) {
                    a.docPaymentsPresenter.deletePayment(((DocumentPayment) payload).paymentId);
                } else {
                    a.getClass();
                }
            }
            case 1 -> {
                EditGalleryImageActivity a = (EditGalleryImageActivity) activity;
                GalleryImagePresenter galleryImagePresenter = a.getGalleryPresenter();
                Tovar tovar = (Tovar) a.getCurrentObject();
                a.getImages();
                galleryImagePresenter.deleteImage((TovarImage) payload);
            }
            default -> {
                SelectForInventActivity a = (SelectForInventActivity) activity;
                var alreadyInventErrorsList = a.logManager.pendingLogs;
                // Clearing before addAll leaves the pending logs holding exactly the payload
                // entries, with none left from an earlier run.
                alreadyInventErrorsList.clear();
                alreadyInventErrorsList.addAll((ArrayList) payload);
                Intent selectIntent = new Intent(a, SelectActivity.class);
                // SelectActivity gets item id 100 and the errors log path, and is started through
                // the activity's result launcher so its result returns to that activity.
                selectIntent.putExtra("item_id", 100);
                selectIntent.putExtra("FILE_PATH_EXTRAS", FileUtils.getErrorsLogPath());
                CommonUtils.launchSafely(a.resultLauncher, selectIntent);
            }
        }
    }
}
