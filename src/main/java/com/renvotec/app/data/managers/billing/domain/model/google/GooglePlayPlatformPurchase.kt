/*
 * Google Play implementation of PlatformPurchase, wrapping the Play Billing Purchase object as it
 * is.
 */
package com.renvotec.app.data.managers.billing.domain.model.google

import com.android.billingclient.api.Purchase
import com.renvotec.app.data.managers.billing.domain.model.PlatformPurchase

data class GooglePlayPlatformPurchase(val googlePurchase: Purchase) : PlatformPurchase
