/*
 * Reads the user's subscription purchases from the platform provider and maps them to
 * PurchasedProductInfo through RevenueCatCustomerInfoMapper.
 */
package com.renvotec.app.data.managers.billing.domain.repository.revenuecat

import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.RevenueCatPlatformPurchase
import com.renvotec.app.data.managers.billing.domain.provider.PlatformPurchaseProvider
import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatCustomerInfoMapper
import com.renvotec.app.data.managers.billing.domain.repository.GetPurchasedProductsRepository
import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedProductInfo

class RevenueCatGetPurchasedProductsRepository(
    private val platformPurchaseProvider: PlatformPurchaseProvider<RevenueCatPlatformPurchase>,
    private val mapper: RevenueCatCustomerInfoMapper,
) : GetPurchasedProductsRepository {

    /**
     * Only subscriptions are queried; the type is fixed here and not passed in.
     */
    private val productType = ProductType.SUBSCRIPTION

    override suspend fun getPurchasedProducts(): Result<Set<PurchasedProductInfo>> {
        return fetchPurchases()
    }

    private suspend fun fetchPurchases(): Result<Set<PurchasedProductInfo>> {
        return platformPurchaseProvider.getPurchases(
            type = productType,
        ).getOrNull().orEmpty().run {
            // toSet collapses mapped entries that are equal.
            Result.success(mapper.toPurchasedProductInfos(this).toSet())
        }
    }
}
