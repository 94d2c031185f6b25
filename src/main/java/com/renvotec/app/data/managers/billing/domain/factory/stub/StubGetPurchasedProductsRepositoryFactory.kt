/*
 * Hands out stub purchased-products repositories through the same no-argument create method as the
 * RevenueCat factory.
 */
package com.renvotec.app.data.managers.billing.domain.factory.stub

import com.renvotec.app.data.managers.billing.domain.factory.GetPurchasedProductsRepositoryFactory
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.repository.GetPurchasedProductsRepository
import com.renvotec.app.data.managers.billing.domain.repository.stub.StubGetPurchasedProductsRepository
import javax.inject.Inject

/**
 * Has no dependencies, which is what lets StubGetBillingServiceFactory call this constructor
 * directly.
 */
class StubGetPurchasedProductsRepositoryFactory @Inject constructor(

) : GetPurchasedProductsRepositoryFactory {
    override fun create(): GetPurchasedProductsRepository {
        val type = ProductType.ONE_TIME_PURCHASE
        // A new repository is built on every call, and nothing is kept between calls.
        return StubGetPurchasedProductsRepository()
    }
}
