/*
 * Handler on the main looper that holds the portrait capture screen only weakly, so a delayed
 * message does not keep a closed screen alive. It ignores a message when the reference is unset or
 * cleared, when the screen is finishing, or when the what is anything but 1.
 */
package com.valrarex.scanbarcode.zxing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Message 1 starts scanning again on the portrait capture screen, if it still exists.
 */
public class ScanActivityHandler extends Handler {
    public WeakReference<ZxingVerticalCaptureActivity> activityReference;

    public ScanActivityHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        ZxingVerticalCaptureActivity activity = activityReference != null ? activityReference.get() : null;
        if (msg.what == 1 && activity != null && !activity.isFinishing()) {
            activity.barcodeReaderView.startScanning();
        }
    }
}
