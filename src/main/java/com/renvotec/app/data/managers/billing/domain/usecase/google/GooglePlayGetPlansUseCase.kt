/*
 * Loads store info for each ProductType through a repository from the factory and indexes that
 * info by product. Each plan container then becomes a Plan built from the products it lists.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.google

import com.renvotec.app.data.managers.billing.domain.factory.GetProductsFullInfoRepositoryFactory
import com.renvotec.app.data.managers.billing.domain.model.Plan
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.usecase.GetPlansUseCase

/**
 * One Plan per plan type, with the Google Play info of each of its products; products Play does
 * not know are left out.
 */
class GooglePlayGetPlansUseCase(
    private val planTypeContainerProvider: PlanTypeContainerProvider,
    private val getProductsFullInfoRepositoryFactory: GetProductsFullInfoRepositoryFactory,
) : GetPlansUseCase {

    override suspend fun invoke(): Result<Set<Plan>> = runCatching {
        // getOrThrow makes a failing repository for any one product type fail the whole result,
        // through runCatching.
        val productsFullInfo = ProductType.entries.flatMap {
            getProductsFullInfoRepositoryFactory.create(it).getProductsFullInfo().getOrThrow()
        }.associateBy { it.product }
        // A plan appears even when Play knows none of its products, with an empty product set. If
        // two infos share a product, associateBy keeps the last one.
        planTypeContainerProvider.getPlanTypeContainers().map { container ->
            Plan(
                planType = container.planType,
                products = container.products.mapNotNull { productsFullInfo[it] }.toSet()
            )
        }.toSet()
    }
}
