/*
 * Sends select-content analytics events through the static FirebaseAnalytics instance. That field
 * must be assigned before either method is called, since both reach analytics.logEvent.
 */
package com.renvotec.app.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class EventsUtils {
    public static FirebaseAnalytics analytics;

    public static void logSelectContent(String itemId, String itemName, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void logOpenScan(String source) {
        // The source text is appended to the item name, so callers are told apart only by that
        // name.
        logSelectContent("open_scan", "Open scan activity " + source, "open_view");
    }
}
