package com.renvotec.app.data.managers.billing.domain.repository

import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedProductInfo

/**
 * The purchases of the owner of the open database, which its members share.
 */
interface OwnerPurchasedProductsRepository {
    suspend fun fetchPurchasedProducts(): List<PurchasedProductInfo>
}
