/*
 * Holds the fixed table of plans now on sale and derives the product-id lookup from it. The eight
 * containers live in the companion object, so every instance returns the same list.
 * getProductIdToPlanTypeMap flattens each container's products into thirteen
 * ProductIdentifier-to-PlanType pairs (two per subscription plan, one per one-time plan) and
 * builds a map from them.
 */
package com.renvotec.app.data.managers.billing.domain.provider.impl

import com.renvotec.app.data.managers.billing.domain.model.OneTimePurchaseProduct
import com.renvotec.app.data.managers.billing.domain.model.PlanType
import com.renvotec.app.data.managers.billing.domain.model.PlanTypeContainer
import com.renvotec.app.data.managers.billing.domain.model.ProductIdentifier
import com.renvotec.app.data.managers.billing.domain.model.SubscriptionProduct
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider

/**
 * The plans now on sale: a monthly and a yearly product per subscription plan, one product per
 * one-time plan.
 */
class ActivePlanTypeContainerProvider : PlanTypeContainerProvider {

    /**
     * Returns the shared list itself, in PlanType declaration order.
     */
    override fun getPlanTypeContainers(): List<PlanTypeContainer> = containers

    /**
     * Rebuilt on every call. For example, "complete_pro_three_users_year" maps to
     * THREE_USERS_SUBSCRIPTION. If two pairs had equal keys, toMap would keep the later one.
     */
    override fun getProductIdToPlanTypeMap(): Map<ProductIdentifier, PlanType> =
        containers.flatMap { container ->
            container.products.map { ProductIdentifier(it.productId) to container.planType }
        }.toMap()

    /**
     * Companion scope makes the table one per class, not one per instance.
     */
    companion object {
        // Each subscription set holds the month and year product of one tier, and each one-time
        // set holds its single product. Products listed here are what the details query and the id
        // map see.
        private val containers = listOf(
            PlanTypeContainer(
                PlanType.ONE_USER_SUBSCRIPTION,
                setOf(SubscriptionProduct.COMPLETE_PRO_ONE_USER_MONTH, SubscriptionProduct.COMPLETE_PRO_ONE_USER_YEAR)
            ),
            PlanTypeContainer(
                PlanType.THREE_USERS_SUBSCRIPTION,
                setOf(SubscriptionProduct.COMPLETE_PRO_THREE_USERS_MONTH, SubscriptionProduct.COMPLETE_PRO_THREE_USERS_YEAR)
            ),
            PlanTypeContainer(
                PlanType.FIVE_USERS_SUBSCRIPTION,
                setOf(SubscriptionProduct.COMPLETE_PRO_FIVE_USERS_MONTH, SubscriptionProduct.COMPLETE_PRO_FIVE_USERS_YEAR)
            ),
            PlanTypeContainer(
                PlanType.TEN_USERS_SUBSCRIPTION,
                setOf(SubscriptionProduct.COMPLETE_PRO_TEN_USERS_MONTH, SubscriptionProduct.COMPLETE_PRO_TEN_USERS_YEAR)
            ),
            PlanTypeContainer(
                PlanType.TWENTY_USERS_SUBSCRIPTION,
                setOf(SubscriptionProduct.COMPLETE_PRO_TWENTY_USERS_MONTH, SubscriptionProduct.COMPLETE_PRO_TWENTY_USERS_YEAR)
            ),
            PlanTypeContainer(PlanType.ONE_USER_PURCHASE, setOf(OneTimePurchaseProduct.COMPLETE_PRO_ONE_USER)),
            PlanTypeContainer(PlanType.THREE_USERS_PURCHASE, setOf(OneTimePurchaseProduct.COMPLETE_PRO_THREE_USERS)),
            PlanTypeContainer(PlanType.FIVE_USERS_PURCHASE, setOf(OneTimePurchaseProduct.COMPLETE_PRO_FIVE_USERS)),
        )
    }
}
