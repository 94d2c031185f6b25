/*
 * Reads the purchases Google Play holds for one product type. getPurchases hands queryPurchases to
 * BillingClientRunner.runWithClient and returns the Result that the runner produces.
 * queryPurchases turns the callback API queryPurchasesAsync into a cancellable suspension. On OK
 * it wraps each returned Purchase in GooglePlayPlatformPurchase; on any other code it throws
 * IllegalStateException.
 */
package com.renvotec.app.data.managers.billing.domain.provider.google

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.model.google.GooglePlayPlatformPurchase
import com.renvotec.app.data.managers.billing.domain.model.google.toGooglePlayProductType
import com.renvotec.app.data.managers.billing.domain.provider.PlatformPurchaseProvider
import com.renvotec.app.data.managers.billing.domain.usecase.google.BillingClientRunner
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The purchases Google Play holds for the signed-in store account.
 */
class GooglePlayPlatformPurchaseProvider(
    private val billingClientRunner: BillingClientRunner,
) : PlatformPurchaseProvider<GooglePlayPlatformPurchase> {

    /**
     * The product type goes into the query through toGooglePlayProductType; any exception thrown
     * by the block reaches the caller through runWithClient.
     */
    override suspend fun getPurchases(type: ProductType): Result<List<GooglePlayPlatformPurchase>> =
        billingClientRunner.runWithClient(true) { client -> queryPurchases(client, type) }

    /**
     * Queries with an already connected client; a response other than OK throws.
     */
    suspend fun queryPurchases(client: BillingClient, type: ProductType): List<GooglePlayPlatformPurchase> =
        suspendCancellableCoroutine { continuation ->
            val params = QueryPurchasesParams.newBuilder().setProductType(type.toGooglePlayProductType()).build()
            // Each branch resumes the continuation once, which ends the suspension with either the
            // purchases or an exception.
            client.queryPurchasesAsync(params) { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // An OK response with no purchases gives an empty list, not an error.
                    continuation.resume(purchases.map { GooglePlayPlatformPurchase(it) })
                } else {
                    // The message carries the response code and the debug message, so a failure
                    // can be traced from the log alone.
                    continuation.resumeWithException(
                        IllegalStateException("Query purchases failed: ${billingResult.responseCode} ${billingResult.debugMessage}")
                    )
                }
            }
        }
}
