package com.renvotec.app.data.managers.billing.domain.model

/**
 * The plans on sale. The first five are subscriptions (each sold monthly and yearly), the last
 * three one-time purchases; the order is relied on by ordinal. id is the entitlement id the
 * billing back end reports for the plan, userCount the number of users the plan covers.
 */
enum class PlanType(val id: String, val userCount: Int) {
    ONE_USER_SUBSCRIPTION("complete_pro_one_user_subscription", 1),
    THREE_USERS_SUBSCRIPTION("complete_pro_three_users_subscription", 3),
    FIVE_USERS_SUBSCRIPTION("complete_pro_five_users_subscription", 5),
    TEN_USERS_SUBSCRIPTION("complete_pro_ten_users_subscription", 10),
    TWENTY_USERS_SUBSCRIPTION("complete_pro_twenty_users_subscription", 20),
    ONE_USER_PURCHASE("complete_pro_one_user_purchase", 1),
    THREE_USERS_PURCHASE("complete_pro_three_users_purchase", 3),
    FIVE_USERS_PURCHASE("complete_pro_five_users_purchase", 5),
}
