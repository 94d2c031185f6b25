/*
 * Bundles the use cases, repositories, sub-factories, setup manager and purchase launcher that one
 * billing back end must supply. The rest of the app reads them all from one object and never names
 * the store. The Google Play implementation shown fetches each member again from an injection
 * Provider on every read.
 */
package com.renvotec.app.data.managers.billing.domain.factory

import com.renvotec.app.data.managers.RestrictionProductIdProviderFactory
import com.renvotec.app.data.managers.billing.BillingCheckManager
import com.renvotec.app.data.managers.billing.BuyProductLauncher
import com.renvotec.app.data.managers.billing.domain.repository.OwnerPurchasedProductsRepository
import com.renvotec.app.data.managers.billing.domain.usecase.GetPlansUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.GetPurchasedProductsUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.GetSubscriptionSupportInfoUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.RestorePurchaseUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.SynchronizeOwnerPurchasesUseCase

interface GetBillingServiceFactory {

    val plansUseCase: GetPlansUseCase

    val ownerPurchasedProductsRepository: OwnerPurchasedProductsRepository

    /**
     * This is a factory rather than a repository, so each caller picks the ProductType in its own
     * create call.
     */
    val productsFullInfoRepositoryFactory: GetProductsFullInfoRepositoryFactory

    val restrictionProductIdProviderFactory: RestrictionProductIdProviderFactory

    val billingCheckManager: BillingCheckManager

    val synchronizeOwnerPurchasesUseCase: SynchronizeOwnerPurchasesUseCase

    val subscriptionSupportInfoUseCase: GetSubscriptionSupportInfoUseCase

    val purchasedProductsRepositoryFactory: GetPurchasedProductsRepositoryFactory

    val purchasedProductsUseCase: GetPurchasedProductsUseCase

    /**
     * It is star-projected because each back end takes its own params type.
     * CommonBuyProductLauncher casts it to the common params type.
     */
    val buyProductLauncher: BuyProductLauncher<*>

    val restorePurchaseUseCase: RestorePurchaseUseCase

}
