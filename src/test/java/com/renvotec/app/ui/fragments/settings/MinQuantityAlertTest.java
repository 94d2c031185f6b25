/*
 * Walks the app under Robolectric from the main menu. It creates a product with a minimum
 * quantity, switches the low-stock alert on in Settings, waits for the notification, then opens
 * that notification's intent and reads the report page it loads. Both waits poll up to 100 times,
 * sleeping 100 ms and idling the main looper each time, so work that background threads post back
 * to the main thread gets to run.
 */
package com.renvotec.app.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.renvotec.app.R;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.CloudReportTableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** An item below its minimum quantity raises the low-stock notification, which opens the minimum-quantity report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MinQuantityAlertTest {

    @Test
    public void itemBelowMinimumRaisesTheAlertThatOpensTheReport() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        current = host.click(current, "Products");
        current = host.click(current, "New product");
        host.click(current, "Name=Apple juice");
        // No stock is entered for the product, so a minimum of 5 leaves it below its minimum.
        host.click(current, "Minimum quantity=5");
        current = host.click(current, "Navigate up");
        current = host.click(current, "Settings");
        current = host.click(current, "Minimum quantity");
        // The first check after install only clears the scheduled checks (a one-shot), so the alert is
        // switched on, off and on again; each switch-on runs a check of all goods through WorkManager.
        current = host.click(current, "Notify about low stock");
        current = host.click(current, "Notify about low stock");
        current = host.click(current, "Notify about low stock");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits at most 100 × 100 ms = 10 s. The check runs off the main thread, and idling the
        // main looper before each look lets anything it posted there finish.
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Exactly one notification is expected, even though the alert was switched on twice.
        assertEquals(1, notifications.size());
        assertEquals("Some products are below the minimum quantity", notifications.get(0).extras.getString(Notification.EXTRA_TEXT));

        // Opening the Intent saved in the notification's PendingIntent starts what a tap on the
        // notification would.
        current = host.open(shadowOf(notifications.get(0).contentIntent).getSavedIntent());
        assertTrue(current instanceof CloudReportTableActivity);
        WebView table = current.findViewById(R.id.report_web_view);
        // The report's WebView is loaded asynchronously, so this waits for its last loaded URL the
        // same way.
        for (int i = 0; i < 100 && shadowOf(table).getLastLoadedUrl() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String url = shadowOf(table).getLastLoadedUrl();
        String html = new String(Files.readAllBytes(Paths.get(url.substring("file://".length()))));
        assertTrue(html.contains("Apple juice"));
    }
}
