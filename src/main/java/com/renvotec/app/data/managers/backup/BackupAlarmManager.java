/*
 * Holds the system AlarmManager and one broadcast PendingIntent aimed at BackupAlarmReceiver.
 * Because the request code (999) and the intent are the same each time, every instance refers to
 * the same system PendingIntent, so setting and cancelling match. From API level S a mutability
 * flag is required, so FLAG_MUTABLE is used there and FLAG_UPDATE_CURRENT below it.
 */
package com.renvotec.app.data.managers.backup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.renvotec.app.StockApp;
import com.renvotec.app.system.receivers.BackupAlarmReceiver;

public class BackupAlarmManager {

    public final AlarmManager alarmManager;
    public final PendingIntent pendingIntent;

    public BackupAlarmManager() {
        alarmManager = (AlarmManager) StockApp.getInstance().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(StockApp.getInstance(), BackupAlarmReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(StockApp.getInstance(), 999, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
