/*
 * Starts a store purchase through the shared Purchases instance and turns its callbacks into
 * Result events. launchBillingFlow returns at once. When onError or onSuccess runs later, it emits
 * in the activity's lifecycleScope, so the event is dropped if that scope is already cancelled.
 */
package com.renvotec.app.data.managers.billing.revenuecat

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.purchaseWith
import com.renvotec.app.data.managers.billing.BuyProductLauncher
import com.renvotec.app.data.managers.billing.domain.model.ProductIdentifier
import com.renvotec.app.data.managers.billing.domain.model.ProductSuccessfullyPurchased
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.PurchaseNotAllowedException
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.RevenueCatNetworkErrorException
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.RevenueCatPlatformBillingFlowParams
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.RevenueCatPurchaseCancelledException
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.RevenueCatPurchaseException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Buys a RevenueCat store product and reports the outcome on purchaseFlow: the bought product, or
 * the error mapped to the exceptions the subscriptions screen tells apart.
 */
class RevenueCatBuyProductLauncher : BuyProductLauncher<RevenueCatPlatformBillingFlowParams> {

    /**
     * The flow has no replay and no buffer. With no collector an event is lost, and with
     * collectors, emit suspends until each of them has taken the event.
     */
    private val purchaseEvents = MutableSharedFlow<Result<ProductSuccessfullyPurchased?>>()

    override val purchaseFlow: Flow<Result<ProductSuccessfullyPurchased?>> = purchaseEvents

    override fun launchBillingFlow(activity: FragmentActivity, billingFlowParams: RevenueCatPlatformBillingFlowParams) {
        val params = PurchaseParams.Builder(activity, billingFlowParams.storeProduct).build()
        // purchaseWith takes callbacks rather than suspending, which is why each callback launches
        // a coroutine to call emit.
        Purchases.sharedInstance.purchaseWith(
            params,
            onError = { error, userCancelled ->
                activity.lifecycleScope.launch { purchaseEvents.emit(Result.failure(toException(error, userCancelled))) }
            },
            onSuccess = { storeTransaction, _ ->
                val productId = storeTransaction?.productIds?.firstOrNull() ?: billingFlowParams.storeProduct.id
                activity.lifecycleScope.launch {
                    // The id is the transaction's first product id. It falls back to the requested
                    // product's id when the transaction or its id list is null or empty.
                    purchaseEvents.emit(Result.success(ProductSuccessfullyPurchased(ProductIdentifier(productId))))
                }
            }
        )
    }

    /**
     * Order matters: a user cancellation is checked first, so userCancelled true with, for
     * example, NetworkError still gives the cancelled exception.
     */
    private fun toException(error: PurchasesError, userCancelled: Boolean): Throwable = when {
        userCancelled || error.code == PurchasesErrorCode.PurchaseCancelledError ->
            RevenueCatPurchaseCancelledException(error.message)
        // Only two more codes get their own exception. Every other code reaches
        // RevenueCatPurchaseException, which gets the whole error rather than only its message.
        error.code == PurchasesErrorCode.PurchaseNotAllowedError -> PurchaseNotAllowedException(error.message)
        error.code == PurchasesErrorCode.NetworkError -> RevenueCatNetworkErrorException(error.message)
        else -> RevenueCatPurchaseException(error)
    }
}
