/*
 * Acts only on non-OK purchase updates and emits a failed Result that carries the response code
 * and debug message. Collectors of the shared purchase event flow receive it alongside the events
 * of AcknowledgePurchaseUpdatedListener.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.impl

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.renvotec.app.data.managers.billing.domain.model.ProductSuccessfullyPurchased
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Reports a purchase update that did not succeed (cancelled included) as a failure.
 */
class FailedPurchaseUpdatedListener(
    private val purchaseEvents: MutableSharedFlow<Any>,
) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // OK updates produce nothing here, including those carrying pending purchases.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) return
        // purchases is ignored, and one failure event is emitted per update.
        purchaseEvents.tryEmit(
            Result.failure<ProductSuccessfullyPurchased>(
                IllegalStateException("Purchase failed: ${billingResult.responseCode} ${billingResult.debugMessage}")
            )
        )
    }
}
