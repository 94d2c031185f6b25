/*
 * Any one-time or subscription product id unlocks custom columns, taken from
 * completeProProductIds.
 */
package com.renvotec.app.data.managers.billing.impl

import com.renvotec.app.data.managers.RestrictionProductIdProvider

/**
 * Products that unlock custom columns.
 */
object CustomColumnsRestrictionProductIdProviderImpl : RestrictionProductIdProvider {
    override val productIds: Set<String> = completeProProductIds
}
