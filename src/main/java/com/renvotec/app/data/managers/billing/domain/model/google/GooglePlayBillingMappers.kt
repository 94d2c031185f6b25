package com.renvotec.app.data.managers.billing.domain.model.google

import com.android.billingclient.api.BillingClient
import com.renvotec.app.data.managers.billing.domain.model.ProductType

/**
 * The Play Billing product type of a product type.
 */
fun ProductType.toGooglePlayProductType(): String = when (this) {
    ProductType.ONE_TIME_PURCHASE -> BillingClient.ProductType.INAPP
    ProductType.SUBSCRIPTION -> BillingClient.ProductType.SUBS
}
