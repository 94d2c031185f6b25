/*
 * The loop checks the shared cancelled flag before sending, after sending and after each sleep, so
 * stopTask ends it within one intervalMs wait and no message follows a cancel seen after the
 * sleep.
 */
package com.renvotec.app.data.managers;

import android.os.Handler;

import com.renvotec.app.data.beans.CustomRunnable;

/**
 * Sends a message to the manager's handler at a fixed interval until cancelled.
 */
class IntervalRunnable extends CustomRunnable {

    public final IntervalTaskManager taskManager;

    public IntervalRunnable(IntervalTaskManager taskManager) {
        this.taskManager = taskManager;
        cancelled = false;
    }

    @Override
    public final void run() {
        while (!cancelled) {
            Handler handler = taskManager.handler;
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage());
            }
            if (cancelled) {
                return;
            }
            try {
                Thread.sleep(taskManager.intervalMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (cancelled) {
                break;
            }
        }
    }
}
