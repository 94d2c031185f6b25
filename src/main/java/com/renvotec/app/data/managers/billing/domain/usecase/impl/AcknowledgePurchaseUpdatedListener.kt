/*
 * Listens for Play purchase updates and emits events on a shared flow. Completed purchases that
 * are already acknowledged are reported at once; others are reported after Play confirms the
 * acknowledgment. A failed acknowledgment goes to the same flow as a failed Result, so collectors
 * see successes and failures in one stream.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.impl

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.renvotec.app.data.managers.billing.domain.model.ProductIdentifier
import com.renvotec.app.data.managers.billing.domain.model.ProductSuccessfullyPurchased
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Confirms each completed purchase of a successful update to Google Play and then reports its
 * products as purchased; pending purchases are not reported.
 */
class AcknowledgePurchaseUpdatedListener(
    private val client: BillingClient,
    private val purchaseEvents: MutableSharedFlow<Any>,
) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Non-OK updates, cancellations included, are ignored here. FailedPurchaseUpdatedListener
        // handles exactly those codes.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        // A null purchase list on an OK result is treated as empty.
        purchases.orEmpty()
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .forEach { purchase ->
                if (purchase.isAcknowledged) {
                    reportPurchased(purchase)
                } else {
                    val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    // The acknowledgment answers later, so a purchase's events may be emitted
                    // after those of purchases further down the list.
                    client.acknowledgePurchase(params) { result ->
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            reportPurchased(purchase)
                        } else {
                            purchaseEvents.tryEmit(
                                Result.failure<ProductSuccessfullyPurchased>(
                                    IllegalStateException("Acknowledge failed: ${result.responseCode} ${result.debugMessage}")
                                )
                            )
                        }
                    }
                }
            }
    }

    private fun reportPurchased(purchase: Purchase) {
        purchase.products.forEach {
            // One event is emitted per product id in the purchase. tryEmit does not suspend, and
            // it returns false and drops the event when the flow has no free buffer space.
            purchaseEvents.tryEmit(Result.success(ProductSuccessfullyPurchased(ProductIdentifier(it))))
        }
    }
}
