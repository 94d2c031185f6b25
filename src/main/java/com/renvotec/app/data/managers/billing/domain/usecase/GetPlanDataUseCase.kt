/*
 * Screen code reads PlanData from state and calls the other members to load, refresh, reset or
 * clear it. Only restorePurchases reports its outcome, through a Result.
 */
package com.renvotec.app.data.managers.billing.domain.usecase

import com.renvotec.app.data.managers.billing.domain.model.ProductSuccessfullyPurchased
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the subscriptions screen data and the actions that change it.
 */
interface GetPlanDataUseCase {
    val state: StateFlow<PlanData>

    fun clearError()

    suspend fun restorePurchases(): Result<RestorePurchaseResult>

    fun handlePurchaseError(e: Throwable)

    fun refreshPlans()

    fun resetState()

    fun startLoading()

    fun trackPurchaseSuccess(productPurchased: ProductSuccessfullyPurchased)
}
