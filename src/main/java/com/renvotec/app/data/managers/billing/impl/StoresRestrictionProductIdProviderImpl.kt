package com.renvotec.app.data.managers.billing.impl

import com.renvotec.app.data.managers.RestrictionProductIdProvider

/**
 * Products that unlock more than the free number of stores.
 */
object StoresRestrictionProductIdProviderImpl : RestrictionProductIdProvider {
    override val productIds: Set<String> = completeProProductIds
}
