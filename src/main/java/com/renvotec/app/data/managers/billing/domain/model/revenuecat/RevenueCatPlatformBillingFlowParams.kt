package com.renvotec.app.data.managers.billing.domain.model.revenuecat

import com.revenuecat.purchases.models.StoreProduct
import com.renvotec.app.data.managers.billing.domain.model.PlatformBillingFlowParams

/**
 * Internal; carries the RevenueCat StoreProduct that a purchase is launched with.
 */
internal data class RevenueCatPlatformBillingFlowParams(
    val storeProduct: StoreProduct,
) : PlatformBillingFlowParams
