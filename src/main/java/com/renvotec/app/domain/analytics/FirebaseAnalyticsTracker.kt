/*
 * Sends each event to Firebase Analytics, turning collection on once at construction. Simple
 * events are logged with no parameters. WithPayload events get a bundle built from their payload.
 */
package com.renvotec.app.domain.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder

class FirebaseAnalyticsTracker(private val logger: FirebaseAnalytics): AnalyticsTracker {

    init {
        // Runs once per instance, so collection is on before any track call.
        logger.setAnalyticsCollectionEnabled(true)
    }

    override fun track(event: AnalyticsEvent) {
        val (name, params) = when (event) {
            is AnalyticsEvent.Simple -> event.action to null
            is AnalyticsEvent.WithPayload -> {
                event.action to ParametersBuilder().apply {
                    // The builder takes String, Long and Double values, so Int is widened to Long
                    // and Float to Double. Any other type is logged as its toString; for example,
                    // true becomes "true".
                    event.payload.forEach { (key, value) ->
                        when (value) {
                            is String -> param(key, value)
                            is Int -> param(key, value.toLong())
                            is Long -> param(key, value)
                            is Float -> param(key, value.toDouble())
                            is Double -> param(key, value)
                            else -> param(key, value.toString())
                        }
                    }
                }.bundle
            }
        }
        logger.logEvent(name, params)
    }
}
