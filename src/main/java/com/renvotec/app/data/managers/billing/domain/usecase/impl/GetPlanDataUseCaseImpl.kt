/*
 * Keeps the subscription screen's state (loading flag, banner, plans and error) in one StateFlow,
 * which plan refreshes, purchase restores and purchase error handling update. refreshPlans runs on
 * its own IO scope: it marks loading, fetches the plans, then fetches the banner, and then
 * replaces the whole state. restorePurchases and handlePurchaseError copy only some fields onto
 * the current value, so the loaded plans and banner stay. handlePurchaseError reads the plans from
 * the last refresh to choose which error to show. An error stays in state until clearError, a
 * later refresh, a restore or another purchase error replaces it.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.impl

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renvotec.app.data.banner.factory.BannerFactory
import com.renvotec.app.data.banner.usecase.BannerUseCase
import com.renvotec.app.data.managers.billing.domain.model.ProductSuccessfullyPurchased
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.NoRestoredPurchasesException
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.PurchaseNotAllowedDueUnsupportedRegion
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.PurchaseNotAllowedException
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.RestorePurchaseException
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.RevenueCatPurchaseCancelledException
import com.renvotec.app.data.managers.billing.domain.usecase.GetPlanDataUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.GetPlansUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.PlanData
import com.renvotec.app.data.managers.billing.domain.usecase.RestorePurchaseResult
import com.renvotec.app.data.managers.billing.domain.usecase.RestorePurchaseUseCase
import com.renvotec.app.domain.analytics.AnalyticsEvent
import com.renvotec.app.domain.analytics.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.Lazy

class GetPlanDataUseCaseImpl(
    private val getPlansUseCase: GetPlansUseCase,
    bannerFactory: BannerFactory,
    private val restorePurchaseUseCase: RestorePurchaseUseCase,
    private val analyticsTracker: AnalyticsTracker
): GetPlanDataUseCase {

    /**
     * Work launched here is not tied to any caller; if refreshPlans is called twice, both
     * refreshes run and the one that finishes last sets the state.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * bannerFactory.getSubscriptionsBanner() is deferred until the first refresh reads the banner.
     */
    private val bannerUseCase: Lazy<BannerUseCase> = lazy { bannerFactory.getSubscriptionsBanner() }

    /**
     * The state starts as loading with no plans, so observers show loading before the first
     * refresh finishes.
     */
    private val mutableState = MutableStateFlow(
        PlanData(isLoading = true, banner = null, plans = emptySet(), error = null)
    )
    override val state: StateFlow<PlanData> = mutableState

    override fun clearError() {
        mutableState.update {
            it.copy(error = null)
        }
    }

    /**
     * A failed restore becomes a RestorePurchaseException that wraps the cause, and
     * NoRestoredPurchases becomes its own exception. HasRestoredPurchases, or a success with a
     * null value, clears the error. The caller always gets the untouched result.
     */
    override suspend fun restorePurchases() : Result<RestorePurchaseResult> {
        startLoading()

        val result = restorePurchaseUseCase.invoke()
        val exception = result.exceptionOrNull()
        val restorePurchaseResult = result.getOrNull()

        val error = when {
            exception != null -> {
                RestorePurchaseException(exception)
            }

            restorePurchaseResult == null -> {
                null
            }

            else -> when (restorePurchaseResult) {
                RestorePurchaseResult.HasRestoredPurchases -> null
                RestorePurchaseResult.NoRestoredPurchases -> NoRestoredPurchasesException.noRestoredPurchases
            }
        }

        mutableState.value = mutableState.value.copy(
            isLoading = false,
            error = error
        )

        return result
    }

    /**
     * A cancelled purchase sets the error to null, which hides any error already shown. Every
     * case, cancellation included, is recorded in Crashlytics.
     */
    override fun handlePurchaseError(e: Throwable) {
        val error = when (e) {
            is RevenueCatPurchaseCancelledException -> {
                analyticsTracker.track(purchaseCancelledEvent)
                null
            }
            is PurchaseNotAllowedException -> {
                analyticsTracker.track(purchaseFailedEvent)
                // Purchases are not allowed for plans priced in an unsupported currency
                val unsupportedRegion =  mutableState.value.plans.any { plan ->
                    plan.products.any { product ->
                        product.price.currency.uppercase() in unsupportedCurrencies
                    }
                }

                if (unsupportedRegion) {
                    PurchaseNotAllowedDueUnsupportedRegion.unsupportedRegion
                } else {
                    e
                }
            }

            else -> {
                analyticsTracker.track(purchaseFailedEvent)
                e
            }
        }

        mutableState.update {
            it.copy(error = error)
        }

        FirebaseCrashlytics.getInstance().recordException(e)
    }

    /**
     * The banner is fetched only after the plans call returns. On a plans failure the state gets
     * empty plans and that failure as its error. On success the error becomes null.
     */
    override fun refreshPlans() {
        scope.launch {
            startLoading()
            val newPlansData = getPlansUseCase.invoke()
            val newBanner = bannerUseCase.value.fetchBanner()
            mutableState.value = PlanData(
                isLoading = false,
                banner = newBanner,
                plans = newPlansData.getOrNull().orEmpty(),
                error = newPlansData.exceptionOrNull(),
            )
        }
    }

    /**
     * Only the loading flag is cleared; the error, plans and banner stay as they are.
     */
    override fun resetState() {
        mutableState.update {
            it.copy(isLoading = false)
        }
    }

    override fun startLoading() {
        mutableState.update {
            it.copy(isLoading = true)
        }
    }

    override fun trackPurchaseSuccess(productPurchased: ProductSuccessfullyPurchased) {
        analyticsTracker.track(
            AnalyticsEvent.WithPayload(
                action = "purchase_success",
                payload = mapOf("product_id" to productPurchased.productIdentifier)
            )
        )
    }

    companion object {
        /**
         * Currency codes are uppercased before the lookup, so entries in this set must be
         * uppercase.
         */
        private val unsupportedCurrencies = setOf("RUB")
        private val purchaseCancelledEvent = AnalyticsEvent.Simple("purchase_cancelled")
        private val purchaseFailedEvent = AnalyticsEvent.Simple("purchase_failed")
    }
}
