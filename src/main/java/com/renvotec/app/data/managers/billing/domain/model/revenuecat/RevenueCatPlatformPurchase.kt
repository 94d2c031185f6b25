/*
 * RevenueCat implementation of PlatformPurchase. Unlike the Google Play variant, it carries the
 * purchase as domain values instead of an SDK object. The ProductIdentifier and PurchaseToken
 * wrappers keep those two strings from being mixed up, while the entitlement id stays a raw
 * string.
 */
package com.renvotec.app.data.managers.billing.domain.model.revenuecat

import com.renvotec.app.data.managers.billing.domain.model.OrderId
import com.renvotec.app.data.managers.billing.domain.model.PlatformPurchase
import com.renvotec.app.data.managers.billing.domain.model.ProductIdentifier
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.model.PurchaseToken

data class RevenueCatPlatformPurchase(
    val productId: ProductIdentifier,
    val orderId: OrderId,
    val purchaseToken: PurchaseToken,
    val entitlementId: String,
    val productType: ProductType,
) : PlatformPurchase
