package com.renvotec.app.data.managers.billing.domain.model

/**
 * The billing back ends; BillingModule picks the service factory by this order.
 */
enum class BillingService {
    GOOGLE_BILLING,
    REVENUECAT,
    STUB,
}
