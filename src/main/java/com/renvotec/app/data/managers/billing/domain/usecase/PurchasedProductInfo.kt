package com.renvotec.app.data.managers.billing.domain.usecase

import com.renvotec.app.data.managers.billing.domain.model.OrderId
import com.renvotec.app.data.managers.billing.domain.model.PlanType
import com.renvotec.app.data.managers.billing.domain.model.Product
import com.renvotec.app.data.managers.billing.domain.model.SubscriptionProduct
import com.renvotec.app.data.managers.billing.domain.model.PurchaseToken

/**
 * A purchase the billing back end or the owner's purchase record reports, with the plan it belongs
 * to. orderId and token are null when the purchase comes from a server record without them.
 */
data class PurchasedProductInfo(
    val planType: PlanType,
    val purchasedProduct: PurchasedProduct,
    val orderId: OrderId? = null,
    val token: PurchaseToken? = null,
) {
    val productName: String?
        get() = when (purchasedProduct) {
            is PurchasedProduct.ActiveProduct -> purchasedProduct.product.productId
            is PurchasedProduct.ActiveCustomProduct -> purchasedProduct.productName
            is PurchasedProduct.InactiveProduct -> purchasedProduct.product?.productId
        }

    sealed class PurchasedProduct {
        /** A purchase of one of the known products. */
        data class ActiveProduct(val product: Product) : PurchasedProduct()

        /**
         * A purchase known only by its id (a plan id or a product id no plan lists); purchase is
         * true for a store purchase, false for a one-time or granted one.
         */
        data class ActiveCustomProduct(
            val customProductId: String,
            val productName: String,
            val purchase: Boolean,
        ) : PurchasedProduct()

        /** A purchase no longer in force; product is null when it is not a known product. */
        data class InactiveProduct(val product: Product?) : PurchasedProduct()

        /** True for a subscription, which renews; a custom product counts by its store purchase flag. */
        fun isRecurrent(): Boolean = when (this) {
            is ActiveProduct -> product is SubscriptionProduct
            is ActiveCustomProduct -> purchase
            is InactiveProduct -> product is SubscriptionProduct
        }
    }
}
