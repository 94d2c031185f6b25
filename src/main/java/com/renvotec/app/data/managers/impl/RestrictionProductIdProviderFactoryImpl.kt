/*
 * Maps each RestrictionType to the provider whose productIds unlock that restriction. The four
 * feature providers are object instances kept in fields and returned unchanged, so repeated calls
 * for one feature type give the same instance. Callers read productIds from whatever is returned,
 * for example GetRestrictionStateUseCaseImpl on every restriction check.
 */
package com.renvotec.app.data.managers.impl

import com.renvotec.app.data.managers.RestrictionProductIdProvider
import com.renvotec.app.data.managers.RestrictionProductIdProviderFactory
import com.renvotec.app.data.managers.RestrictionType
import com.renvotec.app.data.managers.billing.impl.ContrasRestrictionProductIdProviderImpl
import com.renvotec.app.data.managers.billing.impl.CustomColumnsRestrictionProductIdProviderImpl
import com.renvotec.app.data.managers.billing.impl.PriceRestrictionProductIdProviderImpl
import com.renvotec.app.data.managers.billing.impl.StoresRestrictionProductIdProviderImpl

class RestrictionProductIdProviderFactoryImpl: RestrictionProductIdProviderFactory {

    /**
     * Each field is typed as the interface, so the ALL branch can read productIds from all four in
     * the same way.
     */
    private val priceRestrictionProductIdProvider: RestrictionProductIdProvider =
        PriceRestrictionProductIdProviderImpl

    private val customColumnsRestrictionProductIdProvider: RestrictionProductIdProvider =
        CustomColumnsRestrictionProductIdProviderImpl

    private val contrasRestrictionProductIdProvider: RestrictionProductIdProvider =
        ContrasRestrictionProductIdProviderImpl

    private val storesRestrictionProductIdProvider: RestrictionProductIdProvider =
        StoresRestrictionProductIdProviderImpl

    /**
     * The when is the returned expression and covers every RestrictionType, so a new type does not
     * compile until a branch is added here.
     */
    override fun createProvider(type: RestrictionType): RestrictionProductIdProvider {
        return when (type) {
            // For example, createProvider(PRICE) returns the price object itself, so its
            // productIds are exactly the ids the price provider defines.
            RestrictionType.PRICE -> priceRestrictionProductIdProvider
            RestrictionType.CUSTOM_COLUMNS -> customColumnsRestrictionProductIdProvider
            RestrictionType.CONTRAS -> contrasRestrictionProductIdProvider
            RestrictionType.STORES -> storesRestrictionProductIdProvider
            // A new provider is built on each call. It joins the ids of all four feature
            // providers, so a product that unlocks any single feature also unlocks ALL.
            RestrictionType.ALL -> CommonRestrictionProductIdProvider(
                priceRestrictionProductIdProvider.productIds
                    .plus(customColumnsRestrictionProductIdProvider.productIds)
                    .plus(contrasRestrictionProductIdProvider.productIds)
                    .plus(storesRestrictionProductIdProvider.productIds)
            )
        }
    }
}
