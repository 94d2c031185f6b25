package com.renvotec.app.system;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Logs a message with the time since the previous call, shown as minutes, seconds and milliseconds
 * in UTC.
 */
public class OperationLogger {
    public static String tag;
    public static long lastTimeNanos;

    public static void logElapsed(String msg) {
        long startTime = System.nanoTime();
        SimpleDateFormat format = new SimpleDateFormat("mm:ss:SSS", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // For example, 65,250 ms elapsed prints "[01:05:250]"; the mm field wraps after an hour.
        Log.d(tag, msg + " [" + format.format(new Date((startTime - lastTimeNanos) / 1000000)) + "]");
        // Reset after logging, so logging time is left out of the next interval.
        lastTimeNanos = System.nanoTime();
    }
}
