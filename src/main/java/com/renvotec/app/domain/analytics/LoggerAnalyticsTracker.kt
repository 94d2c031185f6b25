/*
 * Writes each event to the Android debug log under the tag AnalyticsTracker, printing the payload
 * map with its toString.
 */
package com.renvotec.app.domain.analytics

import android.util.Log

class LoggerAnalyticsTracker: AnalyticsTracker {
    override fun track(event: AnalyticsEvent) {
        val msg = when (event) {
            is AnalyticsEvent.Simple -> "event: ${event.action}"
            is AnalyticsEvent.WithPayload -> "event: ${event.action}; payload: ${event.payload}"
        }
        Log.d("AnalyticsTracker", msg)
    }
}
