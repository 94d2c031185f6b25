/*
 * Each startTask call starts a new background thread running an IntervalRunnable that sends
 * messages to the given handler every 15000 ms, and stopTask ends it through the runnable's
 * cancelled flag.
 */
package com.renvotec.app.data.managers;

import android.os.Handler;

import com.renvotec.app.data.beans.CustomRunnable;

public class IntervalTaskManager {

    public CustomRunnable taskRunnable;
    public final Handler handler;
    public final int intervalMs = 15000;

    public IntervalTaskManager(Handler handler) {
        this.handler = handler;
    }

    public void startTask() {
        // Calling startTask again overwrites taskRunnable, so stopTask then reaches only the
        // newest runnable.
        taskRunnable = new IntervalRunnable(this);
        Thread backgroundThread = new Thread(taskRunnable);
        backgroundThread.start();
    }

    public void stopTask() {
        if (taskRunnable != null) {
            taskRunnable.cancelled = true;
        }
    }
}
