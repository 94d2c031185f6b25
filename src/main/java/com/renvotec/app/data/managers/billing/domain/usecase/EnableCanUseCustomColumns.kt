package com.renvotec.app.data.managers.billing.domain.usecase

import com.renvotec.app.data.managers.billing.domain.model.ProductIdentifier

/**
 * Allows custom columns after a purchase of a product that unlocks them.
 */
interface EnableCanUseCustomColumns {
    suspend fun execute(productIdentifier: ProductIdentifier)
}
