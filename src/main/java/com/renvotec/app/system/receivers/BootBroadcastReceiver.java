/*
 * After a device reboot, logs the event and schedules the automatic backup again through a new
 * BackupManager, calling scheduleBackup with false.
 */
package com.renvotec.app.system.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvotec.app.data.managers.LogManager;
import com.renvotec.app.data.managers.backup.BackupManager;

public class BootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, Intent intent) {
        LogManager.saveLog("[boot receiver] phone rebooted");
        BackupManager backupManager = new BackupManager();
        backupManager.scheduleBackup(false);
    }
}
