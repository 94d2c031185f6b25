/*
 * Creates Google Play product-info repositories for a requested product type. The plan type
 * container provider, billing client runner and purchased-products repository factory are injected
 * into this factory once. They are handed to every repository it makes, so repositories of
 * different types share them.
 */
package com.renvotec.app.data.managers.billing.domain.factory.google

import com.renvotec.app.data.managers.billing.domain.factory.GetProductsFullInfoRepositoryFactory
import com.renvotec.app.data.managers.billing.domain.factory.GetPurchasedProductsRepositoryFactory
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.repository.GetProductsFullInfoRepository
import com.renvotec.app.data.managers.billing.domain.repository.google.GooglePlayBillingGetProductsFullInfoRepository
import com.renvotec.app.data.managers.billing.domain.usecase.google.BillingClientRunner
import javax.inject.Inject

class GooglePlayGetProductsFullInfoRepositoryFactory @Inject constructor(
    private val planTypeContainerProvider: PlanTypeContainerProvider,
    private val billingClientRunner: BillingClientRunner,
    private val purchasedProductsRepositoryFactory: GetPurchasedProductsRepositoryFactory
): GetProductsFullInfoRepositoryFactory {

    /**
     * Builds a new repository on every call, with no caching. Two calls with the same type give
     * two separate objects over the same shared dependencies.
     */
    override fun create(type: ProductType): GetProductsFullInfoRepository {
        return GooglePlayBillingGetProductsFullInfoRepository(type, planTypeContainerProvider, billingClientRunner, purchasedProductsRepositoryFactory)
    }

}
