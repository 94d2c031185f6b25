package com.valrarex.scanbarcode;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the camera preview of the capture screens: the camera is a device, so this is a
 * plain dark view that keeps the torch and scanning state. A decoder hands codes to the screen
 * through its onBarcodeDetected method.
 */
public class CapturePreviewView extends FrameLayout {
    public boolean torchOn;
    public boolean scanning;

    public CapturePreviewView(Context context) {
        this(context, null);
    }

    public CapturePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Torch on or off. */
    public void h(boolean on) {
        torchOn = on;
    }
}
