/*
 * Holds purchased-products screen state: loading flag, optional error, display flags, and optional
 * rows.
 */
package com.renvotec.app.ui.adapters.model

data class PurchasedProductsState(
    val loading: Boolean,
    val error: String? = null,
    val needToShowSubscriptions: Boolean = false,
    val restorePurchaseSuccess: Boolean = false,
    val items: List<CleanSubscriptionItem>? = null
)
