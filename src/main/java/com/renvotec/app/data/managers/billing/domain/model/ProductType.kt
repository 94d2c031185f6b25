package com.renvotec.app.data.managers.billing.domain.model

/**
 * How a product is sold: once, or as a recurring subscription.
 */
enum class ProductType {
    ONE_TIME_PURCHASE,
    SUBSCRIPTION,
}
