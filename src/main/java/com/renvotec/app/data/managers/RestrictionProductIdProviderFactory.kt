/*
 * Builds the product ID provider that matches a given restriction type.
 */
package com.renvotec.app.data.managers

interface RestrictionProductIdProviderFactory {
    fun createProvider(restrictionType: RestrictionType): RestrictionProductIdProvider
}
