package com.renvotec.app.data.managers.billing.domain.model.google

import com.android.billingclient.api.BillingFlowParams
import com.renvotec.app.data.managers.billing.domain.model.PlatformBillingFlowParams

/**
 * The Google Play launch params of a product.
 */
data class GooglePlayPlatformBillingFlowParams(
    val billingFlowParams: BillingFlowParams,
) : PlatformBillingFlowParams
