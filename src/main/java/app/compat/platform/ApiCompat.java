/*
 * Static helpers that each forward their arguments to one platform call, so text direction, a
 * media URI or an idle-allowed alarm can be set from a single place.
 */
package app.compat.platform;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.media.MediaDescription;
import android.net.Uri;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;

public abstract class ApiCompat {

    public static void setTextDirectionHeuristic(StaticLayout.Builder builder, TextDirectionHeuristic textDir) {
        builder.setTextDirection(textDir);
    }

    /**
     * triggerAt is wall-clock time in milliseconds because RTC_WAKEUP is used, and the alarm may
     * fire while the device is idle.
     */
    public static void setAlarmWhileIdle(AlarmManager alarmManager, long triggerAt, PendingIntent pendingIntent) {
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
    }

    public static void setMediaDescriptionUri(MediaDescription.Builder builder, Uri mediaUri) {
        builder.setMediaUri(mediaUri);
    }
}
