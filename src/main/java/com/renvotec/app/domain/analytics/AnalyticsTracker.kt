/*
 * Contract that the aggregate, Firebase and log trackers implement to receive events.
 */
package com.renvotec.app.domain.analytics

interface AnalyticsTracker {
    fun track(event: AnalyticsEvent)
}
