package com.renvotec.app.domain.analytics

/**
 * Analytics event sent when a billing operation fails.
 */
object BillingErrorAnalyticEvent {
    const val NAME = "billing_error"
}

/**
 * Payload keys of BillingErrorAnalyticEvent.
 */
object BillingError {
    const val ERROR_TEXT_KEY = "error_text"
}
