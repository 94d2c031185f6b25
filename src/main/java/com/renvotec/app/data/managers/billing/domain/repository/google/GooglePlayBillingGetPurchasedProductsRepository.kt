/*
 * Collects the purchases of every ProductType from the Play purchase provider and keeps only the
 * completed ones. Each product id in a kept purchase is matched to the plan container that lists
 * it. Current containers are searched before withdrawn ones, and ids that no container lists are
 * dropped. Each match becomes a PurchasedProductInfo holding an ActiveProduct, the order id when
 * Play gives one, and the purchase token.
 */
package com.renvotec.app.data.managers.billing.domain.repository.google

import com.android.billingclient.api.Purchase
import com.renvotec.app.data.managers.billing.domain.model.OrderId
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.model.PurchaseToken
import com.renvotec.app.data.managers.billing.domain.provider.OldPlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.provider.google.GooglePlayPlatformPurchaseProvider
import com.renvotec.app.data.managers.billing.domain.repository.GetPurchasedProductsRepository
import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedProductInfo

/**
 * The completed Google Play purchases of products of current or withdrawn plans; pending ones and
 * unknown products are left out.
 */
class GooglePlayBillingGetPurchasedProductsRepository(
    private val platformPurchaseProvider: GooglePlayPlatformPurchaseProvider,
    private val planTypeContainerProvider: PlanTypeContainerProvider,
    private val oldPlanTypeContainerProvider: OldPlanTypeContainerProvider,
) : GetPurchasedProductsRepository {

    override suspend fun getPurchasedProducts(): Result<Set<PurchasedProductInfo>> = runCatching {
        // Current containers come first in the combined list. If a product id is listed in both a
        // current and an old container, firstOrNull picks the current plan type.
        val containers = planTypeContainerProvider.getPlanTypeContainers() + oldPlanTypeContainerProvider.getPlanTypeContainers()
        // getOrThrow turns a failed query for any one product type into a failure of the whole
        // call, through runCatching.
        ProductType.entries
            .flatMap { platformPurchaseProvider.getPurchases(it).getOrThrow() }
            .map { it.googlePurchase }
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .flatMap { purchase ->
                purchase.products.mapNotNull { productId ->
                    val container = containers.firstOrNull { container ->
                        container.products.any { it.productId == productId }
                    } ?: return@mapNotNull null
                    // A purchase covering several known products gives one entry per product, and
                    // all of them share the same order id and token. toSet then drops entries that
                    // are fully equal.
                    PurchasedProductInfo(
                        planType = container.planType,
                        purchasedProduct = PurchasedProductInfo.PurchasedProduct.ActiveProduct(
                            container.products.first { it.productId == productId }
                        ),
                        orderId = purchase.orderId?.let { OrderId(it) },
                        token = PurchaseToken(purchase.purchaseToken)
                    )
                }
            }
            .toSet()
    }
}
