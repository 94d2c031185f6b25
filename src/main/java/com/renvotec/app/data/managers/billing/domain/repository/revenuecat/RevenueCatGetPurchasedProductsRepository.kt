package com.renvotec.app.data.managers.billing.domain.repository.revenuecat

import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.model.PurchasedProductInfo
import com.renvotec.app.data.managers.billing.domain.provider.PlatformPurchaseProvider
import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatCustomerInfoMapper
import com.renvotec.app.data.managers.billing.domain.repository.GetPurchasedProductsRepository

class RevenueCatGetPurchasedProductsRepository(
    private val platformPurchaseProvider: PlatformPurchaseProvider,
    private val mapper: RevenueCatCustomerInfoMapper,
) : GetPurchasedProductsRepository {

    /**
     * This is fixed, so only subscriptions are ever looked up.
     */
    private val productType = ProductType.SUBSCRIPTION

    override suspend fun getPurchasedProducts(): Result<Set<PurchasedProductInfo>> {
        return fetchPurchases()
    }

    private suspend fun fetchPurchases(): Result<Set<PurchasedProductInfo>> {
        return platformPurchaseProvider.getPurchasedProducts(
            productType = productType,
        ).getOrNull().orEmpty().run {
            Result.success(mapper.toPurchasedProductInfos(this))
        }
    }
}
