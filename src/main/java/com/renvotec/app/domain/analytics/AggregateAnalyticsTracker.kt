/*
 * Forwards each event to every wrapped tracker, in the order they were passed.
 */
package com.renvotec.app.domain.analytics

class AggregateAnalyticsTracker(private vararg val trackers: AnalyticsTracker) : AnalyticsTracker {
    override fun track(event: AnalyticsEvent) {
        trackers.forEach { it.track(event) }
    }
}
