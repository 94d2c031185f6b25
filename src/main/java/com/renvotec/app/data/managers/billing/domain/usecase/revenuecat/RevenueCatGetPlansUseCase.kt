/*
 * Builds the set of purchasable plans from live store data. One-time-purchase and subscription
 * product details are fetched through repositories made by the factory, merged, and indexed by
 * product. Then each plan-type container from the provider is turned into a Plan holding the
 * details of its products. Any fetch failure ends the run and comes back as a failed Result.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.revenuecat

import com.renvotec.app.data.managers.billing.domain.factory.GetProductsFullInfoRepositoryFactory
import com.renvotec.app.data.managers.billing.domain.model.Plan
import com.renvotec.app.data.managers.billing.domain.model.ProductFullInfo
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.usecase.GetPlansUseCase

class RevenueCatGetPlansUseCase(
    private val planTypeContainerProvider: PlanTypeContainerProvider,
    private val getProductsFullInfoRepositoryFactory: GetProductsFullInfoRepositoryFactory
): GetPlansUseCase {

    override suspend fun invoke(): Result<Set<Plan>> {
        // runCatching turns the getOrThrow calls below into a failed Result. Because one-time
        // products are fetched first, their failure stops the run before subscriptions are
        // requested.
        return runCatching {
            val plans = mutableListOf<Plan>()
            val oneTimePurchaseProductsFullInfo = getProductsFullInfoRepositoryFactory
                .create(ProductType.ONE_TIME_PURCHASE)
                .getProductsFullInfo()
                .getOrThrow()
            val subscriptionProductsFullInfo = getProductsFullInfoRepositoryFactory
                .create(ProductType.SUBSCRIPTION)
                .getProductsFullInfo()
                .getOrThrow()
            val allProductsFullInfo =
                (oneTimePurchaseProductsFullInfo + subscriptionProductsFullInfo)
            // If the same product appears in both lists, associateBy keeps the later entry, so the
            // subscription-side details win.
            val productsFullInfoMap = allProductsFullInfo.associateBy { it.product }
            val planTypeList = planTypeContainerProvider.getPlanTypeContainers()
            // Products a container lists but the store did not return are dropped by mapNotNull. A
            // container with none found still yields a Plan with an empty product set.
            planTypeList.forEach { planType ->
                val planProducts = planType.products.mapNotNull { productsFullInfoMap[it] }
                    .map {
                        // Builds a fresh ProductFullInfo from just the product, price and
                        // billing-flow params of the fetched entry.
                        ProductFullInfo(it.product, it.price, it.platformBillingFlowParams)
                    }
                    .toSet()
                plans += Plan(planType = planType.planType, products = planProducts)
            }
            plans.toSet()
        }
    }

}
