/*
 * Builds the RevenueCat-backed purchased-products repository from an injected purchase provider
 * and customer-info mapper.
 */
package com.renvotec.app.data.managers.billing.domain.factory.revenuecat

import com.renvotec.app.data.managers.billing.domain.factory.GetPurchasedProductsRepositoryFactory
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatCustomerInfoMapper
import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatPlatformPurchaseProvider
import com.renvotec.app.data.managers.billing.domain.repository.GetPurchasedProductsRepository
import com.renvotec.app.data.managers.billing.domain.repository.revenuecat.RevenueCatGetPurchasedProductsRepository
import javax.inject.Inject

/**
 * The provider and mapper are injected once and reused by every repository created here.
 */
class RevenueCatGetPurchasedProductsRepositoryFactory @Inject constructor(
    private val platformPurchaseProvider: RevenueCatPlatformPurchaseProvider,
    private val mapper: RevenueCatCustomerInfoMapper,
) : GetPurchasedProductsRepositoryFactory {
    /**
     * Takes no arguments, so every call builds a fresh RevenueCatGetPurchasedProductsRepository
     * from the same provider and mapper, with nothing cached between calls.
     */
    override fun create(): GetPurchasedProductsRepository {
        val type = ProductType.ONE_TIME_PURCHASE
        return RevenueCatGetPurchasedProductsRepository(
            platformPurchaseProvider = platformPurchaseProvider,
            mapper = mapper,
        )
    }
}
