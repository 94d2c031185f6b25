package com.renvotec.app.data.managers.billing.domain.model

/**
 * Billing period of a subscription product.
 */
enum class SubscriptionPeriod {
    MONTHLY,
    YEARLY,
}
