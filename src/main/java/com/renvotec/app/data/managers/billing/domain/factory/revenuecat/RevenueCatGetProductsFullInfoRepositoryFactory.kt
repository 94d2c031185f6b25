/*
 * Builds RevenueCat-backed products-full-info repositories, one per requested ProductType, each
 * wired to the same two injected dependencies.
 */
package com.renvotec.app.data.managers.billing.domain.factory.revenuecat

import com.renvotec.app.data.managers.billing.domain.factory.GetProductsFullInfoRepositoryFactory
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.repository.GetProductsFullInfoRepository
import com.renvotec.app.data.managers.billing.domain.repository.revenuecat.RevenueCatGetProductsFullInfoRepository
import com.renvotec.app.data.managers.billing.domain.repository.revenuecat.RevenueCatProductsRepository
import javax.inject.Inject

/**
 * Both dependencies are injected once and shared by every repository this factory creates.
 */
class RevenueCatGetProductsFullInfoRepositoryFactory @Inject constructor(
    private val planTypeContainerProvider: PlanTypeContainerProvider,
    private val revenueCatProductsRepository: RevenueCatProductsRepository
) : GetProductsFullInfoRepositoryFactory {
    /**
     * Each call makes a new repository; two calls with the same type give two separate objects
     * that still share planTypeContainerProvider and revenueCatProductsRepository.
     */
    override fun create(type: ProductType): GetProductsFullInfoRepository {
        return RevenueCatGetProductsFullInfoRepository(
            productType = type,
            planTypeContainerProvider = planTypeContainerProvider,
            revenueCatProductsRepository = revenueCatProductsRepository
        )
    }
}
