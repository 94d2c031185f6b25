/*
 * Bundles a product with its price and its platform-specific launch parameters.
 */
package com.renvotec.app.data.managers.billing.domain.model

data class ProductFullInfo(
    val product: Product,
    val price: BillingPrice,
    val platformBillingFlowParams: PlatformBillingFlowParams,
)
