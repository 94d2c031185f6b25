package com.valrarex.scanbarcode.vision;

/**
 * Switches the camera light of the capture screen (mode 0) on or off.
 */
public class FlashSwitchRunnable implements Runnable {
    public final VisionCaptureActivity activity;
    public final boolean on;
    public final int mode;

    public FlashSwitchRunnable(VisionCaptureActivity activity, boolean on, int mode) {
        this.activity = activity;
        this.on = on;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0 && activity.preview != null) {
            activity.preview.h(on);
        }
    }
}
