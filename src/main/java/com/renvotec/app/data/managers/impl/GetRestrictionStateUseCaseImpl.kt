/*
 * Decides whether the user may use a restricted feature. getRestrictionState first runs the app
 * initialisation check and then asks the extra-pro-usage permission provider. ALLOWED there grants
 * access straight away. Otherwise checkPurchaseServiceState compares purchased products against
 * the product ids for the requested type and against the ids of the known plan types. It returns
 * UNKNOWN only when the purchase list cannot be loaded.
 */
package com.renvotec.app.data.managers.impl

import com.renvotec.app.data.managers.AdminConnectionManager
import com.renvotec.app.data.managers.GetRestrictionStateUseCase
import com.renvotec.app.data.managers.HasExtraProUsagePermissionProvider
import com.renvotec.app.data.managers.RestrictionProductIdProviderFactory
import com.renvotec.app.data.managers.RestrictionState
import com.renvotec.app.data.managers.RestrictionType
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.usecase.GetPurchasedProductsUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedProductInfo

class GetRestrictionStateUseCaseImpl(
    private val hasExtraProUsagePermissionProvider: HasExtraProUsagePermissionProvider,
    private val getPurchasedProductsUseCase: GetPurchasedProductsUseCase,
    private val restrictionProductIdProviderFactory: RestrictionProductIdProviderFactory,
    private val planTypeContainerProvider: PlanTypeContainerProvider,
) : GetRestrictionStateUseCase {

    override suspend fun getRestrictionState(type: RestrictionType): RestrictionState {
        // Runs before any permission or billing query, so both providers are only reached after
        // this call returns.
        AdminConnectionManager.ensureAppInitialized()
        // A granted permission short-circuits the check, so purchases are never read or loaded in
        // that case.
        if (extraProUsageGranted()) {
            return RestrictionState.ALLOWED
        }
        return checkPurchaseServiceState(type)
    }

    private suspend fun checkPurchaseServiceState(type: RestrictionType): RestrictionState {
        // The cached value is used whenever it is non-null, even if it is an empty list; only null
        // triggers a fresh load. A failed load returns UNKNOWN, and a successful null result
        // becomes an empty list, which ends in NOT_ALLOWED.
        val purchasedProducts = getPurchasedProductsUseCase.purchasedProducts.value ?: getPurchasedProductsUseCase().getOrElse {
            return RestrictionState.UNKNOWN
        }.orEmpty()

        val productIds = restrictionProductIdProviderFactory.createProvider(type).productIds

        // Custom products are matched against these plan ids, not against the type's product ids,
        // so a matching custom product allows every restriction type.
        val plans = planTypeContainerProvider.getPlanTypeContainers().map { it.planType.id }

        // The first matching product returns ALLOWED, so the order of the list never changes the
        // result.
        purchasedProducts.forEach {
            when (val purchasedProduct = it.purchasedProduct) {
                is PurchasedProductInfo.PurchasedProduct.ActiveProduct -> {
                    if (productIds.contains(purchasedProduct.product.productId)) {
                        return RestrictionState.ALLOWED
                    }
                }
                is PurchasedProductInfo.PurchasedProduct.ActiveCustomProduct -> {
                    if (plans.contains(purchasedProduct.customProductId)) {
                        return RestrictionState.ALLOWED
                    }
                }
                is PurchasedProductInfo.PurchasedProduct.InactiveProduct -> {
                    // An inactive product whose id is in the type's list still yields ALLOWED; a
                    // null product gives a null id for the lookup.
                    if (productIds.contains(purchasedProduct.product?.productId)) {
                        return RestrictionState.ALLOWED
                    }
                }
            }
        }
        return RestrictionState.NOT_ALLOWED
    }

    private suspend fun extraProUsageGranted(): Boolean {
        return when (hasExtraProUsagePermissionProvider.hasExtraProUsagePermission()) {
            RestrictionState.ALLOWED -> true
            // UNKNOWN counts as not granted, so the purchase check still runs; because this when
            // is a returned expression, a new RestrictionState value must be added here before the
            // code compiles.
            RestrictionState.NOT_ALLOWED, RestrictionState.UNKNOWN -> false
        }
    }
}
