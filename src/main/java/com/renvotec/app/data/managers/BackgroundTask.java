package com.renvotec.app.data.managers;

import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.EventsUtils;
import com.valrarex.prefswrapper.typedprefs.LongPreference;

/**
 * Runs while the app is in the background. Once the password check interval, in minutes, has
 * passed since the app left the foreground, the password is asked for on return. Coming back
 * earlier (hasPassword set again) ends the task. Type 2 instead logs the install referrer to
 * analytics on the main thread.
 */
public final class BackgroundTask implements Runnable {
    public final PasswordManager passwordManager;
    public final int type;

    public BackgroundTask(PasswordManager passwordManager, int type) {
        this.passwordManager = passwordManager;
        this.type = type;
        this.referrer = null;
    }

    public final String referrer;

    public BackgroundTask(String referrer, int type) {
        this.passwordManager = null;
        this.type = type;
        this.referrer = referrer;
    }

    @Override
    public void run() {
        if (type == 2) {
            EventsUtils.logSelectContent("install_referrer", referrer, "referrer");
            return;
        }
        long interval = AppPrefs.getCheckPasswordInterval().d() * 60000L;
        long stoppedAt = LongPreference.c("preferences_last_check_password_time").b(0L).a().d();
        try {
            while (!passwordManager.hasPassword) {
                if (System.currentTimeMillis() - stoppedAt >= interval) {
                    AppPrefs.getShowPasswordActivity().e(true);
                    return;
                }
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
