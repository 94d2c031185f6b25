package com.renvotec.app.data.managers.billing.domain.model.revenuecat

import com.revenuecat.purchases.models.StoreProduct
import com.renvotec.app.data.managers.billing.domain.model.PlatformBillingFlowParams

/**
 * Carries the RevenueCat StoreProduct that a purchase is launched with.
 */
data class RevenueCatPlatformBillingFlowParams(
    val storeProduct: StoreProduct,
) : PlatformBillingFlowParams
