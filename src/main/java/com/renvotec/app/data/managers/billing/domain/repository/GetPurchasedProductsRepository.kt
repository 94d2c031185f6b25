package com.renvotec.app.data.managers.billing.domain.repository

import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedProductInfo

/**
 * The purchases the billing platform holds for the signed-in store account.
 */
interface GetPurchasedProductsRepository {
    suspend fun getPurchasedProducts(): Result<Set<PurchasedProductInfo>>
}
