/*
 * Ten subscription products, a monthly and a yearly one per user tier. Each productId is sent to
 * Google Play in the details query, and the returned details are matched back to the product by
 * that id.
 */
package com.renvotec.app.data.managers.billing.domain.model

/**
 * Subscription products, by number of users and billing period.
 */
enum class SubscriptionProduct(override val productId: String, val period: SubscriptionPeriod) : Product {
    /**
     * Entries come in month and year pairs; ActivePlanTypeContainerProvider puts each pair into
     * one subscription plan, e.g. these two into ONE_USER_SUBSCRIPTION.
     */
    COMPLETE_PRO_ONE_USER_MONTH("complete_pro_one_user_month", SubscriptionPeriod.MONTHLY),
    COMPLETE_PRO_ONE_USER_YEAR("complete_pro_one_user_year", SubscriptionPeriod.YEARLY),
    COMPLETE_PRO_THREE_USERS_MONTH("complete_pro_three_users_month", SubscriptionPeriod.MONTHLY),
    COMPLETE_PRO_THREE_USERS_YEAR("complete_pro_three_users_year", SubscriptionPeriod.YEARLY),
    COMPLETE_PRO_FIVE_USERS_MONTH("complete_pro_five_users_month", SubscriptionPeriod.MONTHLY),
    COMPLETE_PRO_FIVE_USERS_YEAR("complete_pro_five_users_year", SubscriptionPeriod.YEARLY),
    COMPLETE_PRO_TEN_USERS_MONTH("complete_pro_ten_users_month", SubscriptionPeriod.MONTHLY),
    COMPLETE_PRO_TEN_USERS_YEAR("complete_pro_ten_users_year", SubscriptionPeriod.YEARLY),
    COMPLETE_PRO_TWENTY_USERS_MONTH("complete_pro_twenty_users_month", SubscriptionPeriod.MONTHLY),
    COMPLETE_PRO_TWENTY_USERS_YEAR("complete_pro_twenty_users_year", SubscriptionPeriod.YEARLY);

    /**
     * The same for every entry, so a details query for SUBSCRIPTION picks up all ten and a query
     * for ONE_TIME_PURCHASE picks up none.
     */
    override val productType: ProductType
        get() = ProductType.SUBSCRIPTION
}
