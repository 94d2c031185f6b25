/*
 * Launches the fragment's sign-in Intent through signInLauncher via CommonUtils.launchSafely when
 * an RxJava completable finishes. BackupActionListener uses it as the completion action after the
 * SignOutOnSubscribe step.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.Intent;

import com.renvotec.app.utils.CommonUtils;

import io.reactivex.functions.Action;

public final class LaunchIntentAction implements io.reactivex.functions.Action {
    public final BackupSettingsFragment fragment;
    public final Intent intent;

    public LaunchIntentAction(BackupSettingsFragment backupSettingsFragment, Intent intent) {
        this.fragment = backupSettingsFragment;
        this.intent = intent;
    }

    @Override
    public final void run() {
        BackupSettingsFragment backupSettingsFragment = fragment;
        CommonUtils.launchSafely(backupSettingsFragment.signInLauncher, intent);
    }
}
