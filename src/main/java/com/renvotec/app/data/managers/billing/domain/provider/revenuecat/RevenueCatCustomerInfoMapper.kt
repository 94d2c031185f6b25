/*
 * Turns RevenueCat customer info into the app's purchase records, and those records into
 * PurchasedProductInfo values tied to plan types. Active entitlements that have an expiration date
 * become subscription records keyed by entitlement identifier. Non-subscription transactions
 * become one-time records whose entitlementId is the plan type id looked up by product.
 * toPurchasedProductInfos then matches each record's entitlementId against plan type ids from both
 * current and old containers. Records that match nothing are dropped there.
 */
package com.renvotec.app.data.managers.billing.domain.provider.revenuecat

import com.revenuecat.purchases.CustomerInfo
import com.renvotec.app.data.managers.billing.domain.model.OrderId
import com.renvotec.app.data.managers.billing.domain.model.ProductIdentifier
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.model.PurchaseToken
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.RevenueCatPlatformPurchase
import com.renvotec.app.data.managers.billing.domain.provider.OldPlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedProductInfo

class RevenueCatCustomerInfoMapper(
    private val planTypeContainerProvider: PlanTypeContainerProvider,
    private val oldPlanTypeContainerProvider: OldPlanTypeContainerProvider
) {

    fun mapActiveSubscriptions(customerInfo: CustomerInfo): List<RevenueCatPlatformPurchase> {
        // Entitlements without an expiration date are filtered out, so they never appear as
        // subscriptions.
        return customerInfo.entitlements.active.values
            .filter { it.expirationDate != null }
            .map { entitlementInfo ->
                RevenueCatPlatformPurchase(
                    productId = ProductIdentifier(entitlementInfo.productIdentifier),
                    orderId = OrderId("RC_SUBS_${customerInfo.originalAppUserId}_${entitlementInfo.productIdentifier}"),
                    purchaseToken = PurchaseToken(entitlementInfo.identifier),
                    entitlementId = entitlementInfo.identifier,
                    productType = ProductType.SUBSCRIPTION
                )
            }
    }

    fun mapOneTimePurchases(customerInfo: CustomerInfo): List<RevenueCatPlatformPurchase> {
        val productIdToPlanTypeMap = planTypeContainerProvider.getProductIdToPlanTypeMap()

        // Each transaction yields one record, so repeat buys of one product share an order id but
        // keep distinct transaction-id tokens.
        return customerInfo.nonSubscriptionTransactions.map { transaction ->
            val planType =
                productIdToPlanTypeMap[ProductIdentifier(transaction.productIdentifier)]?.id ?: ""

            RevenueCatPlatformPurchase(
                productId = ProductIdentifier(transaction.productIdentifier),
                orderId = OrderId("RC_OTP_${customerInfo.originalAppUserId}_${transaction.productIdentifier}"),
                purchaseToken = PurchaseToken(transaction.transactionIdentifier),
                entitlementId = planType,
                productType = ProductType.ONE_TIME_PURCHASE
            )
        }
    }



    fun mapAllPurchases(customerInfo: CustomerInfo): List<RevenueCatPlatformPurchase> {
        // Subscriptions come first in the result, followed by one-time purchases.
        return mapActiveSubscriptions(customerInfo) + mapOneTimePurchases(customerInfo)
    }

    fun toPurchasedProductInfos(
        purchases: List<RevenueCatPlatformPurchase>
    ): List<PurchasedProductInfo> {
        // union yields an insertion-ordered set, so when both providers hold a container with the
        // same plan type id, firstOrNull below picks the current one.
        val allPlanTypeContainers =
            planTypeContainerProvider.getPlanTypeContainers() union oldPlanTypeContainerProvider.getPlanTypeContainers()

        return purchases.mapNotNull {
            val productId = it.productId
            val container =
                allPlanTypeContainers.firstOrNull { container -> container.planType.id == it.entitlementId }
                    ?: return@mapNotNull null

            val product = container.products.firstOrNull { product ->
                product.productId == productId.id.split(":").first()
            }

            val activePurchasedProduct: PurchasedProductInfo.PurchasedProduct = if (product != null) {
                PurchasedProductInfo.PurchasedProduct.ActiveProduct(product)
            } else {
                // Without a catalog match the raw id fills both leading arguments, and the flag is
                // true only for subscriptions.
                PurchasedProductInfo.PurchasedProduct.ActiveCustomProduct(productId.id, productId.id, purchase = when (it.productType) {
                    ProductType.SUBSCRIPTION -> true
                    ProductType.ONE_TIME_PURCHASE -> false
                })
            }

            PurchasedProductInfo(
                planType = container.planType,
                purchasedProduct = activePurchasedProduct,
                orderId = it.orderId,
                token = it.purchaseToken
            )
        }
    }
}
