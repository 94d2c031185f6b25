package com.renvotec.app.data.managers.billing.domain.repository

import com.renvotec.app.data.managers.billing.domain.model.ProductFullInfo

/**
 * Store info (price, purchase parameters) of the products of one product type.
 */
interface GetProductsFullInfoRepository {
    suspend fun getProductsFullInfo(): Result<Set<ProductFullInfo>>
}
