package com.renvotec.app.system.services;

import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.ui.activities.CloudSplashActivity;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

/**
 * Turns the notification part of an incoming cloud message into a local notification that opens
 * CloudSplashActivity, the launcher.
 */
public class CloudMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("cloud_message", "Message data payload: " + remoteMessage.getData());
        Intent splashIntent = new Intent(getBaseContext(), CloudSplashActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a CloudSplashActivity already in the task instead of
        // stacking a new one.
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // ONE_SHOT lets the intent fire only once; IMMUTABLE is required for pending intents on
        // Android 12 and later.
        PendingIntent operation = PendingIntent.getActivities(
                StockApp.getInstance(),
                0,
                new Intent[]{splashIntent},
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // Data-only messages carry no notification, and a notification without a body is ignored,
        // so nothing is shown for either.
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
            String message = remoteMessage.getNotification().getBody();
            GuiUtils.showNotification(ResUtils.getString(R.string.app_name), message, operation, 999);
        }
    }
}
