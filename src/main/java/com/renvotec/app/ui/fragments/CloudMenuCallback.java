/*
 * Acts as both an Rx consumer that writes a count into CloudMenuFragment and a completion callback
 * whose action depends on the kind given at construction.
 */
package com.renvotec.app.ui.fragments;

import android.widget.TextView;

import androidx.work.WorkManager;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.callbacks.BaseCallback;

import io.reactivex.functions.Consumer;

/**
 * accept() shows a count whatever the kind. onComplete: kind 0 cancels "image_batch_upload"; any
 * other kind closes the app.
 */
public final class CloudMenuCallback implements BaseCallback, Consumer {
    public final int kind;
    public final CloudMenuFragment menuFragment;

    public CloudMenuCallback(CloudMenuFragment cloudMenuFragment, int i) {
        this.kind = i;
        this.menuFragment = cloudMenuFragment;
    }

    @Override
    public final void accept(Object obj) {
        // The cast expects the stream to emit Long values; any other type throws
        // ClassCastException here.
        Long count = (Long) obj;
        TextView textView = this.menuFragment.statusText;
        // When statusText is null, the count is dropped without any other effect.
        if (textView != null) {
            textView.setText(String.valueOf(count));
        }
    }

    @Override
    public final void onComplete() {
        switch (this.kind) {
            case 0:
                WorkManager.getInstance(CloudStockApp.getCloudInstance()).cancelUniqueWork("image_batch_upload");
                return;
            default:
                // PermissionObserver builds this callback with kind 2, so closing its permission
                // dialog finishes the activity and then ends the whole process.
                this.menuFragment.activity.finish();
                Runtime.getRuntime().exit(0);
                return;
        }
    }
}
