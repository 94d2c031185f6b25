package com.renvotec.app.data.managers.billing.domain.repository.stub

import com.renvotec.app.data.managers.billing.domain.repository.GetPurchasedProductsRepository
import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedProductInfo

/**
 * The stub back end has no store, so it holds no purchases.
 */
class StubGetPurchasedProductsRepository : GetPurchasedProductsRepository {
    override suspend fun getPurchasedProducts(): Result<Set<PurchasedProductInfo>> = Result.success(emptySet())
}
