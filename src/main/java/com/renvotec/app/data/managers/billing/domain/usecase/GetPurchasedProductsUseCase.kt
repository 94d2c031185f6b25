package com.renvotec.app.data.managers.billing.domain.usecase

import kotlinx.coroutines.flow.StateFlow

/**
 * The purchases in force for the open account. purchasedProducts holds the last known list, null
 * until one is loaded; invoke loads it.
 */
interface GetPurchasedProductsUseCase {
    val purchasedProducts: StateFlow<List<PurchasedProductInfo>?>

    suspend operator fun invoke(): Result<List<PurchasedProductInfo>?>
}
