package com.renvotec.app.data.managers.billing.domain.usecase.impl

import com.renvotec.app.StockApp
import com.renvotec.app.data.managers.RestrictionProductIdProviderFactory
import com.renvotec.app.data.managers.RestrictionType
import com.renvotec.app.data.models.SettingProvider
import com.renvotec.app.data.managers.billing.domain.model.ProductIdentifier
import com.renvotec.app.data.managers.billing.domain.usecase.EnableCanUseCustomColumns

/**
 * Sets the custom columns flag (the one CheckUseCustomColumnsChecker keeps) only for a product
 * among the CUSTOM_COLUMNS restriction's product ids.
 */
class EnableCanUseCustomColumnsImpl(
    private val restrictionProductIdProviderFactory: RestrictionProductIdProviderFactory,
) : EnableCanUseCustomColumns {
    override suspend fun execute(productIdentifier: ProductIdentifier) {
        if (productIdentifier.id in restrictionProductIdProviderFactory.createProvider(RestrictionType.CUSTOM_COLUMNS).productIds) {
            SettingProvider.canUseCustomColumns.value = true
        }
    }
}
