/*
 * A Runnable that carries a scan text and a type code. When run, it either hands the text to an
 * MLKitCaptureActivity's presenter as a scanned barcode or shows it as a toast.
 */
package com.renvotec.app.ui.activities.capture;

import androidx.appcompat.app.AppCompatActivity;

import com.renvotec.app.utils.GuiUtils;

public class ScanResultRunnable implements Runnable {

    public final int type;
    public final AppCompatActivity activity;
    public final String text;

    public ScanResultRunnable(AppCompatActivity activity, String text, int type) {
        this.type = type;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Type 0 needs activity to be an MLKitCaptureActivity, otherwise the cast throws
        // ClassCastException. Type 1 and every other value show the text as a toast with the flag
        // true.
        switch (type) {
            case 0:
                ((MLKitCaptureActivity) activity).capturePresenter.onBarcodeScanned(text);
                return;
            case 1:
                GuiUtils.showToast(text, true);
                return;
            default:
                GuiUtils.showToast(text, true);
        }
    }
}
