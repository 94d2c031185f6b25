/*
 * Builds priced product details for one product type, preferring the shared store-product cache in
 * RevenueCatProductsRepository and fetching from RevenueCat only while that cache is still null.
 * getProductsFullInfo filters the plan containers' products by productType, then either matches
 * them against cached StoreProducts or calls fetchProducts. fetchProducts loads every container
 * product, stores the list in the cache and matches the same filtered list. Exceptions from the
 * providers or the fetch end up as a failed Result.
 */
package com.renvotec.app.data.managers.billing.domain.repository.revenuecat

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.models.StoreProduct
import com.renvotec.app.data.managers.billing.domain.model.BillingPrice
import com.renvotec.app.data.managers.billing.domain.model.Product
import com.renvotec.app.data.managers.billing.domain.model.ProductFullInfo
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.RevenueCatPlatformBillingFlowParams
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.repository.GetProductsFullInfoRepository
import com.renvotec.app.utils.revenucat.awaitCancellableGetProducts

/**
 * Из PlanTypeContainerProvider берутся только продукты нужного нам типа productType
 */
class RevenueCatGetProductsFullInfoRepository(
    private val productType: ProductType,
    private val planTypeContainerProvider: PlanTypeContainerProvider,
    private val revenueCatProductsRepository: RevenueCatProductsRepository,
) : GetProductsFullInfoRepository {

    override suspend fun getProductsFullInfo(): Result<Set<ProductFullInfo>> {
        return runCatching {
            planTypeContainerProvider.getPlanTypeContainers()
                .flatMap { it.products }
                .filter { it.productType == productType }
                .run {
                    revenueCatProductsRepository.products.value?.let { products ->
                        buildProductFullInfo(products, this)
                    } ?: return fetchProducts(this)
                }
        }
    }

    private suspend fun fetchProducts(products: List<Product>): Result<Set<ProductFullInfo>> {
        return runCatching {
            val fetchProducts =
                Purchases.sharedInstance.awaitCancellableGetProducts(
                    ArrayList(planTypeContainerProvider.getPlanTypeContainers().flatMap { it.products }
                        .map { it.productId })
                )
            revenueCatProductsRepository.productsState.value = fetchProducts
            buildProductFullInfo(
                fetchProducts,
                products
            )
        }
    }

    private fun buildProductFullInfo(
        storeProducts: List<StoreProduct>,
        products: List<Product>
    ): Set<ProductFullInfo> {
        return storeProducts.mapNotNull { storeProduct ->
            val product = products.firstOrNull {
                // Store IDs may carry a suffix after a colon, e.g. "pro:monthly" matches productId
                // "pro"; store products with no matching Product, such as those of other types,
                // are dropped.
                it.productId == storeProduct.id.split(":").first()
            } ?: return@mapNotNull null
            ProductFullInfo(
                product = product,
                price = storeProduct.price.let { price ->
                    BillingPrice(
                        amount = price.formatted,
                        currency = price.currencyCode
                    )
                },
                platformBillingFlowParams = RevenueCatPlatformBillingFlowParams(storeProduct),
            )
        }.toSet()
    }
}
