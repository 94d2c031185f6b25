/*
 * Schedules automatic backups with a wake-up alarm and runs backups on a background thread.
 * scheduleBackup cancels any pending alarm and, when auto-backup is on, sets the next one from
 * getNextRequest. It may also start a backup at once through startImmediatelyBackup. startBackup
 * holds the shared static backupInProgress flag while BackupToCloudWorker.doBackup runs.
 */
package com.renvotec.app.data.managers.backup;

import android.app.AlarmManager;
import android.os.Build;
import android.util.Log;

import com.renvotec.app.data.beans.BackupParams;
import com.renvotec.app.data.managers.LogManager;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.ConvertUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class BackupManager {

    /**
     * Shared by all instances; true from a call to startBackup until doBackup returns on the
     * worker thread.
     */
    public static boolean backupInProgress = false;

    public final BackupAlarmManager backupAlarmManager = new BackupAlarmManager();

    public final void scheduleBackup(boolean enqueue) {
        // Cancelling first leaves at most one pending alarm for this intent, and none when
        // auto-backup is off.
        backupAlarmManager.alarmManager.cancel(backupAlarmManager.pendingIntent);

        LogManager.saveLog("[start enqueue backup] auto backup enabled = " + AppPrefs.getAutobackup().getValue() + " interval = " + AppPrefs.getAutobackupPeriodDays());

        if(AppPrefs.getAutobackup().getValue()){
            Log.d("auto_backup", "enqueue backup");
            Calendar nextExecutionTime = getNextRequest();
            Log.d("notify_trainings", "next execution time = " + nextExecutionTime);

            long nextTime = nextExecutionTime.getTimeInMillis();

            // setExactAndAllowWhileIdle fires at the exact time even in Doze idle mode; older
            // releases fall back to set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                backupAlarmManager.alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        nextTime, backupAlarmManager.pendingIntent);
            } else {
                backupAlarmManager.alarmManager.set(AlarmManager.RTC_WAKEUP,
                        nextTime, backupAlarmManager.pendingIntent);
            }

            if (enqueue) {
                startImmediatelyBackup();
            }
        }
    }

    private void startImmediatelyBackup() {
        int interval = AppPrefs.getAutobackupPeriodDays();
        LogManager.saveLog("[check need backup immediately] last backup time = " + ConvertUtils.formatDateTimeWithMillis(new Date(AppPrefs.getLastBackupTime().getValue())) +
                                   " interval = " + interval + " enqueue = false");
        // With no recorded backup (a time of 0 or less), nothing starts now and only the alarm
        // will trigger one.
        if (AppPrefs.getLastBackupTime().getValue() > 0) {
            Date lastBackup = new Date(AppPrefs.getLastBackupTime().getValue());
            Date currentDate = new Date();

            // toDays truncates toward zero. With interval 7, a gap of 8.5 days gives 8 and starts
            // a backup, while 7.9 days gives 7 and does not. A last-backup time a day or more in
            // the future gives a negative value, which also starts one.
            long diffInDays = TimeUnit.MILLISECONDS.toDays(currentDate.getTime() - lastBackup.getTime());
            boolean shouldCreateBackup = diffInDays > interval || diffInDays < 0;
            LogManager.saveLog("[check need backup immediately] days diff = " + diffInDays + " should create backup = " + shouldCreateBackup);

            if(shouldCreateBackup) {
                BackupParams backupParams = new BackupParams();
                backupParams.type = 1;
                backupParams.manual = false;
                backupParams.enqueue = false;

                startBackup(backupParams);
            }
        }
    }

    /**
     * Anchors on the last backup's date at the configured hour, then adds the interval in hours
     * until the time is not before now. Example: a last backup on Mon 14:30 with hour 3 gives Mon
     * 03:00; with a one-day interval and now Wed 10:00, the steps are Tue 03:00, Wed 03:00, Thu
     * 03:00.
     */
    private Calendar getNextRequest() {
        Calendar now = Calendar.getInstance();
        int interval = AppPrefs.getAutobackupPeriodDays() * 24; //hours
        int time = AppPrefs.getAutobackupTime().getValue();

        Calendar lastBackup = Calendar.getInstance();
        lastBackup.setTimeInMillis(AppPrefs.getLastBackupTime().getValue());
        LogManager.saveLog("[get next request] last backup time: " + ConvertUtils.formatDateTimeWithMillis(lastBackup.getTime()));

        Calendar nextRequest = Calendar.getInstance();
        nextRequest.setTimeInMillis(lastBackup.getTimeInMillis());
        nextRequest.set(Calendar.HOUR_OF_DAY, time);
        nextRequest.set(Calendar.MINUTE, 0);
        nextRequest.set(Calendar.SECOND, 0);
        nextRequest.set(Calendar.MILLISECOND, 0);
        LogManager.saveLog("[get next request] due date: " + ConvertUtils.formatDateTimeWithMillis(nextRequest.getTime()));

        while (nextRequest.getTimeInMillis() < now.getTimeInMillis()) {
            nextRequest.add(Calendar.HOUR_OF_DAY, interval);
        }
        LogManager.saveLog("[get next request] next due date: " + ConvertUtils.formatDateTimeWithMillis(nextRequest.getTime()));
        return nextRequest;
    }

    /**
     * Returns at once while the backup runs on a new thread. The one-element array gives the
     * lambda a writable slot for doBackup's message, which is logged when not null.
     */
    public final void startBackup(BackupParams backupParams) {
        LogManager.saveLog("[do work] start do work");
        backupInProgress = true;
        final String[] result = new String[]{null};
        Log.d("auto_backup", "backup operation type = " + backupParams.type);
        LogManager.saveLog("[do work] backup operation type = " + backupParams.type + " enqueue = " + backupParams.enqueue + " manual = " + backupParams.manual);
        new Thread(() -> {
            result[0] = BackupToCloudWorker.doBackup(backupParams.manual, backupParams.enqueue);
            if (result[0] != null) {
                LogManager.saveLog(result[0]);
            }
            backupInProgress = false;
        }).start();

    }
}
