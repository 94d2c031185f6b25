package com.renvotec.app.data.managers.billing.domain.usecase

/**
 * What the purchases screen shows. isSubscribed is true while a subscription product is in force.
 */
data class PurchasedState(
    val isLoading: Boolean,
    val purchasedProducts: List<PurchasedProductInfo>,
    val isSubscribed: Boolean,
    val error: Throwable?,
)
