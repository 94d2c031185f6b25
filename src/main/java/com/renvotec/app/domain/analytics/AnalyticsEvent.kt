/*
 * Closed set of event kinds: a bare action, or an action with a key-value payload.
 */
package com.renvotec.app.domain.analytics

sealed class AnalyticsEvent {
    data class Simple(
        val action: String
    ): AnalyticsEvent()

    data class WithPayload(
        val action: String,
        val payload: Map<String, Any>
    ) : AnalyticsEvent()
}
