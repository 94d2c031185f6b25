/*
 * Checks a purchased product id against the product ids of the PRICE restriction. On a match, it
 * enables prices through the app-wide preferences manager.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.impl

import com.renvotec.app.StockApp
import com.renvotec.app.data.managers.RestrictionProductIdProviderFactory
import com.renvotec.app.data.managers.RestrictionType
import com.renvotec.app.data.managers.billing.domain.model.ProductIdentifier
import com.renvotec.app.data.managers.billing.domain.usecase.EnablePricesUseCase

/**
 * Turns prices on only for a product among the PRICE restriction's product ids.
 */
class EnablePricesUseCaseImpl(
    private val restrictionProductIdProviderFactory: RestrictionProductIdProviderFactory,
) : EnablePricesUseCase {
    override suspend fun execute(productIdentifier: ProductIdentifier) {
        if (productIdentifier.id in restrictionProductIdProviderFactory.createProvider(RestrictionType.PRICE).productIds) {
            // Requires StockApp.prefsManager to be set; otherwise !! throws a
            // NullPointerException.
            StockApp.prefsManager!!.enablePrices()
        }
    }
}
