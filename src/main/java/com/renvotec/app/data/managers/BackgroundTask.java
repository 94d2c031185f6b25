package com.renvotec.app.data.managers;

import com.renvotec.app.data.prefs.AppPrefs;
import com.valrarex.prefswrapper.typedprefs.LongPreference;

/**
 * Runs while the app is in the background. Once the password check interval, in minutes, has
 * passed since the app left the foreground, the password is asked for on return. Coming back
 * earlier (hasPassword set again) ends the task.
 */
public final class BackgroundTask implements Runnable {
    public final PasswordManager passwordManager;
    public final int type;

    public BackgroundTask(PasswordManager passwordManager, int type) {
        this.passwordManager = passwordManager;
        this.type = type;
    }

    @Override
    public void run() {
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
