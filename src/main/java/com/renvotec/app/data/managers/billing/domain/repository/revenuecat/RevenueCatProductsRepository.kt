/*
 * Caches store products; null means not yet fetched, and RevenueCatGetProductsFullInfoRepository
 * fills it on its first cache miss.
 */
package com.renvotec.app.data.managers.billing.domain.repository.revenuecat

import com.revenuecat.purchases.models.StoreProduct
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RevenueCatProductsRepository {

    val productsState = MutableStateFlow<List<StoreProduct>?>(null)

    val products: StateFlow<List<StoreProduct>?> = productsState
}
