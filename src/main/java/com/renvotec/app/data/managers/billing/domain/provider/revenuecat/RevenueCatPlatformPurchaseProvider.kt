/*
 * Serves RevenueCat purchases on demand by fetching the current customer info and passing it to
 * RevenueCatCustomerInfoMapper for the requested product type. Each fetch wraps the SDK's callback
 * API in a suspending call. Errors are thrown as RevenueCatPurchaseException instead of being
 * returned as a failed Result, so every returned Result is a success. The shared Purchases
 * instance must be configured before either path runs.
 */
package com.renvotec.app.data.managers.billing.domain.provider.revenuecat

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.RevenueCatPlatformPurchase
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.RevenueCatPurchaseException
import com.renvotec.app.data.managers.billing.domain.provider.PlatformPurchaseProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Platform purchase provider for RevenueCat.
 */
class RevenueCatPlatformPurchaseProvider(
    private val mapper: RevenueCatCustomerInfoMapper
) : PlatformPurchaseProvider<RevenueCatPlatformPurchase> {

    override suspend fun getPurchases(type: ProductType): Result<List<RevenueCatPlatformPurchase>> {
        // The when is exhaustive over ProductType, so a new type forces a new branch here.
        return when (type) {
            ProductType.ONE_TIME_PURCHASE -> fetchOneTimePurchases()
            ProductType.SUBSCRIPTION -> fetchSubscriptions()
        }
    }

    /**
     * Cancelling the caller does not stop the SDK request; a callback arriving after cancellation
     * is ignored by the continuation.
     */
    private suspend fun fetchOneTimePurchases(): Result<List<RevenueCatPlatformPurchase>> = suspendCancellableCoroutine { cont ->
            Purchases.sharedInstance.getCustomerInfoWith(
                onError = { error -> cont.resumeWithException(RevenueCatPurchaseException(error)) },
                onSuccess = { customerInfo -> cont.resume(Result.success(mapper.mapOneTimePurchases(customerInfo))) }
            )
        }

    /**
     * Only subscriptions that pass the mapper's expiration-date filter are returned here.
     */
    private suspend fun fetchSubscriptions(): Result<List<RevenueCatPlatformPurchase>> = suspendCancellableCoroutine { cont ->
        Purchases.sharedInstance.getCustomerInfoWith(
            onError = { error -> cont.resumeWithException(RevenueCatPurchaseException(error)) },
            onSuccess = { customerInfo -> cont.resume(Result.success(mapper.mapActiveSubscriptions(customerInfo))) }
        )
    }
}
