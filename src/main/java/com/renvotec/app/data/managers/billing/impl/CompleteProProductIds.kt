package com.renvotec.app.data.managers.billing.impl

import com.renvotec.app.data.managers.billing.domain.model.OneTimePurchaseProduct
import com.renvotec.app.data.managers.billing.domain.model.SubscriptionProduct

/**
 * Every product on sale is a complete Pro version, so each of them unlocks every paid feature.
 */
internal val completeProProductIds: Set<String> =
    (OneTimePurchaseProduct.entries + SubscriptionProduct.entries).map { it.productId }.toSet()
