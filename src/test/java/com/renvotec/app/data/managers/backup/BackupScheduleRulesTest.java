/*
 * Checks against Robolectric's alarm manager that the backup schedule follows the auto-backup
 * settings. It then fires the scheduled alarm and waits for a BackupCompleteEvent. The last backup
 * time is set to yesterday and the backup hour to 22, so each expected alarm is yesterday at 22:00
 * plus the frequency's days. The event is caught by this test object, registered on the default
 * EventBus.
 */
package com.renvotec.app.data.managers.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.events.BackupCompleteEvent;
import com.renvotec.app.ui.activities.editors.GoodsImagesTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** Rules: the backup alarm follows the frequency setting; an automatic backup is refused unpaid (ALL gate). */
@RunWith(RobolectricTestRunner.class)
public class BackupScheduleRulesTest {

    /**
     * Set by the subscriber method; the wait loop polls until it is non-null.
     */
    private BackupCompleteEvent done;

    /**
     * Receives events only after the test registers itself, which it does just before firing the
     * alarm.
     */
    @Subscribe
    public void onBackupComplete(BackupCompleteEvent event) {
        done = event;
    }

    @Test
    public void theAlarmIsSetFromTheFrequencyAndAnUnpaidAutomaticBackupIsRefused() throws Exception {
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        // Yesterday at the current time of day is stored as the last backup, then truncated to
        // 22:00:00.000 to serve as the base for expected alarms.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        AppPrefs.getLastBackupTime().setValue(yesterday.getTimeInMillis());
        AppPrefs.getAutobackupTime().setValue(22);
        yesterday.set(Calendar.HOUR_OF_DAY, 22);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);
        yesterday.set(Calendar.MILLISECOND, 0);

        // Auto backup has not been switched on yet, so scheduling must set no alarm.
        new BackupManager().scheduleBackup(false);
        assertNull("auto backup off: no alarm", alarms.peekNextScheduledAlarm());

        AppPrefs.getAutobackup().setValue(true);
        // frequency 1 = every 3 days, 2 = weekly; at the set hour after the last backup
        int[][] frequencyDays = {{1, 3}, {2, 7}};
        for (int[] pair : frequencyDays) {
            AppPrefs.getAutobackupFrequency().setValue(pair[0]);
            new BackupManager().scheduleBackup(false);
            // Rescheduling with a new frequency must leave one alarm rather than add a second.
            assertEquals(1, alarms.getScheduledAlarms().size());
            // For frequency 1: yesterday 22:00 plus 3 × 86,400,000 ms, which is two days from
            // today at 22:00.
            assertEquals(yesterday.getTimeInMillis() + pair[1] * 24L * 3600_000L,
                    alarms.peekNextScheduledAlarm().triggerAtTime);
        }

        // The alarm fires; the automatic backup it starts is refused unpaid and nothing is backed up.
        GoodsImagesTest.online();
        EventBus.getDefault().register(this);
        // Kept to show that the refused backup did not move the last backup time.
        long before = AppPrefs.getLastBackupTime().getValue();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        for (int i = 0; i < 100 && done == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // The event's path carries the refusal text; if no event arrives within 100 rounds, done
        // stays null and this line throws.
        assertEquals("This option is not available in your plan", done.path);
        assertEquals(before, AppPrefs.getLastBackupTime().getValue());
    }
}
