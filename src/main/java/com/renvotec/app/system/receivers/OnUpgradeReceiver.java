/*
 * After the application is updated, logs the event and schedules the automatic backup again
 * through a new BackupManager, passing false to scheduleBackup.
 */
package com.renvotec.app.system.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvotec.app.data.managers.LogManager;
import com.renvotec.app.data.managers.backup.BackupManager;

public class OnUpgradeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, Intent intent) {
        LogManager.saveLog("[upgrade receiver] application updated");
        BackupManager backupManager = new BackupManager();
        backupManager.scheduleBackup(false);
    }
}
