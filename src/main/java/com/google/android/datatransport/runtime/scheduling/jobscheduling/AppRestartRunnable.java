package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.Context;
import android.content.Intent;

import com.renvotec.app.StockApp;

/**
 * App runnable that the minifier left in this library package. The settings screens post it after
 * a language change: it restarts the app in a new task so every screen is rebuilt in the new
 * locale. Both callers' modes do the same.
 */
public final class AppRestartRunnable implements Runnable {
    public final int mode;

    public AppRestartRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        Context context = StockApp.getInstance();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
