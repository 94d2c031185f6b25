package com.renvotec.app.data.managers.billing.domain.model.google

import com.android.billingclient.api.BillingFlowParams
import com.renvotec.app.data.managers.billing.domain.model.PlatformBillingFlowParams

/**
 * Internal, so only this module can build or unwrap these Google Play launch params.
 */
internal data class GooglePlayPlatformBillingFlowParams(
    val billingFlowParams: BillingFlowParams,
) : PlatformBillingFlowParams
