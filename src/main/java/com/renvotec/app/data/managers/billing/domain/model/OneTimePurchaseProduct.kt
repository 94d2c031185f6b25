/*
 * Each one-time product's id is the store product id sent to Google Play; every entry reports
 * ONE_TIME_PURCHASE.
 */
package com.renvotec.app.data.managers.billing.domain.model

/**
 * Products bought once, by number of users.
 */
enum class OneTimePurchaseProduct(override val productId: String) : Product {
    COMPLETE_PRO_ONE_USER("complete_pro_one_user"),
    COMPLETE_PRO_THREE_USERS("complete_pro_three_users"),
    COMPLETE_PRO_FIVE_USERS("complete_pro_five_users");

    override val productType: ProductType
        get() = ProductType.ONE_TIME_PURCHASE
}
