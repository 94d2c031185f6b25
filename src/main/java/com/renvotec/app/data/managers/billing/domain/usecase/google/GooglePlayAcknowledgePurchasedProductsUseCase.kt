/*
 * Uses the client as given and does not connect it. Queries the purchases of every ProductType and
 * keeps the completed ones not yet acknowledged. It then acknowledges them one at a time,
 * suspending on each Play callback, and returns the list it worked on.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.google

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.model.google.GooglePlayPlatformPurchase
import com.renvotec.app.data.managers.billing.domain.provider.google.GooglePlayPlatformPurchaseProvider
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Confirms to Google Play the completed purchases not confirmed yet; Play refunds purchases left
 * unconfirmed.
 */
class GooglePlayAcknowledgePurchasedProductsUseCase(
    private val client: BillingClient,
    private val platformPurchaseProvider: GooglePlayPlatformPurchaseProvider,
) {

    /**
     * Returns the purchases it confirmed.
     */
    suspend fun acknowledge(): List<GooglePlayPlatformPurchase> {
        val notAcknowledged = ProductType.entries
            .flatMap { platformPurchaseProvider.queryPurchases(client, it) }
            .filter {
                // Pending purchases are skipped, so only completed purchases are acknowledged.
                it.googlePurchase.purchaseState == Purchase.PurchaseState.PURCHASED && !it.googlePurchase.isAcknowledged
            }
        // Acknowledgments run in sequence. The first failure throws out of acknowledge, so later
        // purchases stay unconfirmed and no list is returned.
        notAcknowledged.forEach { acknowledge(it.googlePurchase) }
        return notAcknowledged
    }

    private suspend fun acknowledge(purchase: Purchase) = suspendCancellableCoroutine<Unit> { continuation ->
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // The Play callback resumes the coroutine: OK completes it, and any other code resumes it
        // with an exception.
        client.acknowledgePurchase(params) { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                continuation.resume(Unit)
            } else {
                continuation.resumeWithException(
                    IllegalStateException("Acknowledge failed: ${billingResult.responseCode} ${billingResult.debugMessage}")
                )
            }
        }
    }
}
