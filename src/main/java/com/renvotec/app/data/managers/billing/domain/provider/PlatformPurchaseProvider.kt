package com.renvotec.app.data.managers.billing.domain.provider

import com.renvotec.app.data.managers.billing.domain.model.PlatformPurchase
import com.renvotec.app.data.managers.billing.domain.model.ProductType

/**
 * The purchases of one product type as the billing platform reports them.
 */
interface PlatformPurchaseProvider<T : PlatformPurchase> {
    suspend fun getPurchases(type: ProductType): Result<List<T>>
}
