/*
 * Builds a product-info repository for the ProductType given in each call.
 */
package com.renvotec.app.data.managers.billing.domain.factory

import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.repository.GetProductsFullInfoRepository

interface GetProductsFullInfoRepositoryFactory {

    fun create(type: ProductType): GetProductsFullInfoRepository

}
