/*
 * Builds a repository of purchased products, and takes no arguments.
 */
package com.renvotec.app.data.managers.billing.domain.factory

import com.renvotec.app.data.managers.billing.domain.repository.GetPurchasedProductsRepository

interface GetPurchasedProductsRepositoryFactory {

    fun create(): GetPurchasedProductsRepository

}
