/*
 * Creates Google Play repositories of purchased products. The purchase provider and the providers
 * of current and old plan type containers are injected once and passed to each repository. Since
 * create takes no arguments, these are the only configuration a repository receives.
 */
package com.renvotec.app.data.managers.billing.domain.factory.google

import com.renvotec.app.data.managers.billing.domain.factory.GetPurchasedProductsRepositoryFactory
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.provider.OldPlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.provider.google.GooglePlayPlatformPurchaseProvider
import com.renvotec.app.data.managers.billing.domain.repository.GetPurchasedProductsRepository
import com.renvotec.app.data.managers.billing.domain.repository.google.GooglePlayBillingGetPurchasedProductsRepository
import javax.inject.Inject

class GooglePlayGetPurchasedProductsRepositoryFactory @Inject constructor(
    private val platformPurchaseProvider: GooglePlayPlatformPurchaseProvider,
    private val planTypeContainerProvider: PlanTypeContainerProvider,
    private val oldPlanTypeContainerProvider: OldPlanTypeContainerProvider,
) : GetPurchasedProductsRepositoryFactory {
    /**
     * Each call returns a new GooglePlayBillingGetPurchasedProductsRepository. Two calls give
     * separate objects that share the same three providers.
     */
    override fun create(): GetPurchasedProductsRepository {
        val type = ProductType.ONE_TIME_PURCHASE
        return GooglePlayBillingGetPurchasedProductsRepository(platformPurchaseProvider, planTypeContainerProvider, oldPlanTypeContainerProvider)
    }

}
