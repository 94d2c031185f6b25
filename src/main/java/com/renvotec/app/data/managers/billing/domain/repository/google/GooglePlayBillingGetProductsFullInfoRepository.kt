/*
 * Turns the on-sale products of one product type into ProductFullInfo, each with a display price
 * and ready BillingFlowParams. getProductsFullInfo collects the products and queries Google Play
 * for all of them in one request inside BillingClientRunner.runWithClient. It then matches each
 * returned ProductDetails to its product by id and converts it with toProductFullInfo. Details
 * that match no product, or that lack an offer of the expected kind, are dropped, so the set can
 * hold fewer entries than the product list.
 */
package com.renvotec.app.data.managers.billing.domain.repository.google

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.renvotec.app.data.managers.billing.domain.factory.GetPurchasedProductsRepositoryFactory
import com.renvotec.app.data.managers.billing.domain.model.BillingPrice
import com.renvotec.app.data.managers.billing.domain.model.Product
import com.renvotec.app.data.managers.billing.domain.model.ProductFullInfo
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.model.google.GooglePlayPlatformBillingFlowParams
import com.renvotec.app.data.managers.billing.domain.model.google.toGooglePlayProductType
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.repository.GetProductsFullInfoRepository
import com.renvotec.app.data.managers.billing.domain.usecase.google.BillingClientRunner
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Google Play details of the plan products of one product type. A subscription is offered with
 * its first offer, priced by that offer's last (recurring) phase.
 */
class GooglePlayBillingGetProductsFullInfoRepository(
    private val productType: ProductType,
    private val planTypeContainerProvider: PlanTypeContainerProvider,
    private val billingClientRunner: BillingClientRunner,
    private val purchasedProductsRepositoryFactory: GetPurchasedProductsRepositoryFactory,
) : GetProductsFullInfoRepository {

    override suspend fun getProductsFullInfo(): Result<Set<ProductFullInfo>> {
        // distinct removes products listed in more than one container. With
        // ActivePlanTypeContainerProvider, SUBSCRIPTION gives the ten subscription products and
        // ONE_TIME_PURCHASE gives the three one-time ones.
        val products = planTypeContainerProvider.getPlanTypeContainers()
            .flatMap { it.products }
            .filter { it.productType == productType }
            .distinct()
        // With nothing to ask for, it returns at once without using the billing client.
        if (products.isEmpty()) return Result.success(emptySet())
        // A failed query throws inside the block; the Result returned is the runner's.
        return billingClientRunner.runWithClient(true) { client ->
            queryProductDetails(client, products).mapNotNull { details ->
                val product = products.firstOrNull { it.productId == details.productId } ?: return@mapNotNull null
                // A null from toProductFullInfo is removed by mapNotNull.
                toProductFullInfo(product, details)
            }.toSet()
        }
    }

    /**
     * Returns null when the details carry no offer of the expected kind, so the product is left
     * out instead of shown without a price.
     */
    private fun toProductFullInfo(product: Product, details: ProductDetails): ProductFullInfo? {
        // The builder stays open so the subscription branch can still add the offer token before
        // build.
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        val price = when (productType) {
            ProductType.ONE_TIME_PURCHASE -> {
                val offer = details.oneTimePurchaseOfferDetails ?: return null
                BillingPrice(offer.formattedPrice, offer.priceCurrencyCode)
            }
            ProductType.SUBSCRIPTION -> {
                // Only the first subscription offer is used. Its token goes into the purchase
                // params, so launching the flow buys that same offer.
                val offer = details.subscriptionOfferDetails?.firstOrNull() ?: return null
                // The last pricing phase sets the price. For an offer with a free trial phase
                // followed by a monthly phase, the monthly price is shown, not the free one.
                val phase = offer.pricingPhases.pricingPhaseList.lastOrNull() ?: return null
                productDetailsParams.setOfferToken(offer.offerToken)
                BillingPrice(phase.formattedPrice, phase.priceCurrencyCode)
            }
        }
        // Each flow carries exactly one product.
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams.build()))
            .build()
        return ProductFullInfo(product, price, GooglePlayPlatformBillingFlowParams(billingFlowParams))
    }

    /**
     * All products go in one request, each tagged with this repository's product type. The
     * continuation resumes once, with the details list on OK or with an IllegalStateException that
     * carries the response code and debug message.
     */
    private suspend fun queryProductDetails(client: BillingClient, products: List<Product>): List<ProductDetails> =
        suspendCancellableCoroutine { continuation ->
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(products.map {
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it.productId)
                        .setProductType(productType.toGooglePlayProductType())
                        .build()
                })
                .build()
            client.queryProductDetailsAsync(params) { billingResult, productDetails ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    continuation.resume(productDetails)
                } else {
                    continuation.resumeWithException(
                        IllegalStateException("Query product details failed: ${billingResult.responseCode} ${billingResult.debugMessage}")
                    )
                }
            }
        }
}
