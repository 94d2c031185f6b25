/*
 * Feeds one push message straight into CloudMessagingService.onMessageReceived and checks what it
 * posts. Robolectric's shadow NotificationManager records the posted notification, and the test
 * reads back its text and the intent its tap would fire.
 */
package com.renvotec.app.system.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A push message with a notification body shows it, and tapping it opens the app's launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void messageShowsNotificationThatOpensTheLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The "gcm.n.e" flag marks the bundle as a notification message, so RemoteMessage exposes
        // "gcm.n.body" as the notification's body.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", "Stock was updated");
        // setupService creates the service and runs its onCreate before the message is handed
        // over.
        Robolectric.setupService(CloudMessagingService.class).onMessageReceived(new RemoteMessage(bundle));

        // The shadow lists every notification posted in this test, so a size of 1 means exactly
        // one notification for this one message.
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Stock was updated", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent reads back the intent wrapped inside the PendingIntent.
        Intent opened = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Only class names are compared, so any extras or flags the service adds to the intent do
        // not affect the result.
        assertEquals(launcher.getComponent().getClassName(), opened.getComponent().getClassName());
    }
}
