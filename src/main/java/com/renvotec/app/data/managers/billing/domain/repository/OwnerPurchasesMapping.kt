/*
 * Shared by the owner repositories. The current and old plan containers are joined, current first,
 * and each entitlement id is matched against the plan ids. A match becomes an ActiveCustomProduct
 * named after the plan, with purchase set to false.
 */
package com.renvotec.app.data.managers.billing.domain.repository

import com.renvotec.app.data.managers.billing.domain.provider.OldPlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedProductInfo

/**
 * Turns the entitlement (plan) ids of an owner's purchase record into purchases; ids of no known
 * plan are dropped.
 */
internal fun entitlementsToPurchasedProducts(
    entitlements: List<String>,
    planTypeContainerProvider: PlanTypeContainerProvider,
    oldPlanTypeContainerProvider: OldPlanTypeContainerProvider,
): List<PurchasedProductInfo> {
    // Current plans come first, so if an old container had the same plan id, the current one would
    // match.
    val containers = planTypeContainerProvider.getPlanTypeContainers() + oldPlanTypeContainerProvider.getPlanTypeContainers()
    // Input order and duplicates are kept. For example, ["complete_pro_one_user_subscription",
    // "x", "complete_pro_one_user_subscription"] yields two ONE_USER_SUBSCRIPTION entries, and "x"
    // is dropped.
    return entitlements.mapNotNull { entitlement ->
        val container = containers.firstOrNull { it.planType.id == entitlement } ?: return@mapNotNull null
        PurchasedProductInfo(
            planType = container.planType,
            purchasedProduct = PurchasedProductInfo.PurchasedProduct.ActiveCustomProduct(
                customProductId = entitlement,
                productName = container.planType.name,
                purchase = false
            )
        )
    }
}
