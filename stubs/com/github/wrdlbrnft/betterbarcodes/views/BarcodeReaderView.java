// Stands in for better-barcodes' BarcodeReaderView (com.github.wrdlbrnft.betterbarcodes, not on a registry): the camera
// preview is a device, so this is a plain dark view that keeps the reader's settings and state; it reads no barcodes.
package com.github.wrdlbrnft.betterbarcodes.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.wrdlbrnft.betterbarcodes.reader.BarcodeReader;

public class BarcodeReaderView extends FrameLayout {
    private int[] formats = new int[0];
    private BarcodeReader.Callback callback;
    private boolean previewing;
    private boolean scanning;

    public BarcodeReaderView(Context context) {
        this(context, null);
    }

    public BarcodeReaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarcodeReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    /** The barcode formats to look for (bit flags). */
    public void setFormat(int... formats) {
        this.formats = formats;
    }

    public void setCallback(BarcodeReader.Callback callback) {
        this.callback = callback;
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
        scanning = false;
    }

    public void startScanning() {
        scanning = true;
    }

    public void stopScanning() {
        scanning = false;
    }
}
