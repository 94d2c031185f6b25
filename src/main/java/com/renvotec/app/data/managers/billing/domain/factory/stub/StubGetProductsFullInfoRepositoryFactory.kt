/*
 * Builds stub products-full-info repositories per ProductType, all sharing one injected plan-type
 * provider.
 */
package com.renvotec.app.data.managers.billing.domain.factory.stub

import com.renvotec.app.data.managers.billing.domain.factory.GetProductsFullInfoRepositoryFactory
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.repository.GetProductsFullInfoRepository
import com.renvotec.app.data.managers.billing.domain.repository.stub.StubGetProductsFullInfoRepository
import javax.inject.Inject

class StubGetProductsFullInfoRepositoryFactory @Inject constructor(
    private val planTypeContainerProvider: PlanTypeContainerProvider
) : GetProductsFullInfoRepositoryFactory {
    /**
     * Every call creates a new repository; unlike the RevenueCat factory, no products repository
     * is passed, so the stub repository receives only the type and planTypeContainerProvider.
     */
    override fun create(type: ProductType): GetProductsFullInfoRepository {
        return StubGetProductsFullInfoRepository(
            productType = type,
            planTypeContainerProvider = planTypeContainerProvider
        )
    }
}
