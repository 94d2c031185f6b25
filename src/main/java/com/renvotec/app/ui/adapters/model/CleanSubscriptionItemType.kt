package com.renvotec.app.ui.adapters.model

/**
 * Row kinds of the subscriptions list; value is the adapter's view type.
 */
enum class CleanSubscriptionItemType(val value: Int) {
    PURCHASABLE_PRODUCT(0),
    PURCHASABLE_SUBSCRIPTION(1),
    BANNER(2),
    ERROR(3),
    EXPLANATION_INFO(4),
    LOADING(5),
    RESTORE_PURCHASE(6),
}
