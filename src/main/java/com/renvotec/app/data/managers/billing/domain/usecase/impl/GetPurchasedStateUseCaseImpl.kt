/*
 * Keeps the purchased products, the subscribed flag and the last billing error in a state flow
 * that refresh and restore change from background coroutines. Each call returns at once, flags
 * loading, waits for its use case, then folds the outcome in with update. A restore that succeeds
 * ends in refresh, so restored purchases arrive by the normal load path. Calls are not queued:
 * overlapping calls each write, and the last one to finish wins.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.impl

import com.renvotec.app.data.managers.billing.domain.factory.GetProductsFullInfoRepositoryFactory
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.NoRestoredPurchasesException
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.RestorePurchaseException
import com.renvotec.app.data.managers.billing.domain.usecase.FetchPurchasesFailed
import com.renvotec.app.data.managers.billing.domain.usecase.GetPurchasedProductsUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.GetPurchasedStateUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedProductInfo
import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedState
import com.renvotec.app.data.managers.billing.domain.usecase.RestorePurchaseResult
import com.renvotec.app.data.managers.billing.domain.usecase.RestorePurchaseUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GetPurchasedStateUseCaseImpl(
    private val getPurchasedProductsUseCase: GetPurchasedProductsUseCase,
    private val productsFullInfoRepositoryFactory: GetProductsFullInfoRepositoryFactory,
    private val restorePurchaseUseCase: RestorePurchaseUseCase,
) : GetPurchasedStateUseCase {

    /**
     * Coroutines started by refresh and restore run here on the IO dispatcher, not in any caller's
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Starts in loading until the first refresh ends.
     */
    private val mutableState = MutableStateFlow(
        PurchasedState(isLoading = true, purchasedProducts = emptyList(), isSubscribed = false, error = null)
    )
    override val state: StateFlow<PurchasedState> = mutableState

    /**
     * A failed load keeps the products shown before and sets FetchPurchasesFailed as the error.
     */
    override fun refresh() {
        scope.launch {
            // Only isLoading changes here, so the old products and error stay visible while the
            // load runs.
            mutableState.update { it.copy(isLoading = true) }
            val result = getPurchasedProductsUseCase()
            // update reapplies the lambda to the newest value if another write lands first, so a
            // concurrent restore's change is not overwritten.
            mutableState.update { current ->
                val products = if (result.isSuccess) result.getOrNull().orEmpty() else current.purchasedProducts
                current.copy(
                    isLoading = false,
                    purchasedProducts = products,
                    isSubscribed = products.any {
                        // Counts only active subscriptions, so an active one-time purchase alone,
                        // or a subscription in any other state, leaves isSubscribed false. On a
                        // failed load it is recomputed from the kept products, so an earlier true
                        // stays true.
                        val purchased = it.purchasedProduct
                        purchased is PurchasedProductInfo.PurchasedProduct.ActiveProduct &&
                            purchased.product.productType == ProductType.SUBSCRIPTION
                    },
                    error = if (result.isSuccess) null else FetchPurchasesFailed
                )
            }
        }
    }

    /**
     * A failed restore or one that found nothing sets the matching error; otherwise the purchases
     * are loaded again.
     */
    override fun restore() {
        scope.launch {
            mutableState.update { it.copy(isLoading = true) }
            val result = restorePurchaseUseCase()
            val exception = result.exceptionOrNull()
            // A failure wins over the result. A success with NoRestoredPurchases gets its own
            // error, and any other success clears the error.
            val error = when {
                exception != null -> RestorePurchaseException(exception)
                result.getOrNull() == RestorePurchaseResult.NoRestoredPurchases -> NoRestoredPurchasesException.noRestoredPurchases
                else -> null
            }
            mutableState.update { it.copy(isLoading = false, error = error) }
            // refresh launches separately and returns at once. It sets isLoading back to true, so
            // observers may briefly see false between the two writes.
            if (error == null) refresh()
        }
    }
}
