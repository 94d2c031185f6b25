/*
 * Supplies the RevenueCat-backed set of billing services behind the GetBillingServiceFactory
 * interface. The class holds one injected factory object per service and exposes each service as a
 * computed property whose getter calls get() on the matching factory, so every read goes back to
 * that factory and this class stores no service instances itself. Properties can be read in any
 * order; the only state they share is the set of factories passed in. The two repository-factory
 * properties return factories rather than repositories, so callers still decide when, and for
 * which ProductType, a repository is built.
 */
package com.renvotec.app.data.managers.billing.domain.factory.revenuecat

import com.renvotec.app.data.managers.RestrictionProductIdProviderFactory
import com.renvotec.app.data.managers.billing.BillingCheckManager
import com.renvotec.app.data.managers.billing.BuyProductLauncher
import com.renvotec.app.data.managers.billing.domain.factory.GetBillingServiceFactory
import com.renvotec.app.data.managers.billing.domain.factory.GetProductsFullInfoRepositoryFactory
import com.renvotec.app.data.managers.billing.domain.factory.GetPurchasedProductsRepositoryFactory
import com.renvotec.app.data.managers.billing.domain.repository.CombinedOwnerPurchasedProductsRepository_Factory
import com.renvotec.app.data.managers.billing.domain.repository.OwnerPurchasedProductsRepository
import com.renvotec.app.data.managers.billing.domain.usecase.GetPlansUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.GetPurchasedProductsUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.GetSubscriptionSupportInfoUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.RestorePurchaseUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.SynchronizeOwnerPurchasesUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.revenucat.RevenuCatSynchronizeOwnerPurchasesUseCase_Factory
import com.renvotec.app.data.managers.billing.domain.usecase.revenucat.RevenueCatGetPurchasedProductsUseCase_Factory
import com.renvotec.app.data.managers.billing.domain.usecase.revenuecat.RevenueCatGetPlansUseCase_Factory
import com.renvotec.app.data.managers.billing.domain.usecase.revenuecat.RevenueCatRestorePurchaseUseCase_Factory
import com.renvotec.app.data.managers.billing.revenuecat.RevenueCatBillingCheckManager_Factory
import com.renvotec.app.data.managers.billing.revenuecat.RevenueCatBuyProductLauncher_Factory
import com.renvotec.app.data.managers.impl.RestrictionProductIdProviderFactoryImpl_Factory
import com.renvotec.app.data.managers.impl.revenuecat.RevenueCatGetSubscriptionSupportInfoUseCase_Factory

/**
 * Every constructor argument is a factory object rather than a finished service; the
 * owner-purchased-products one is the same CombinedOwnerPurchasedProductsRepository_Factory type
 * the stub variant takes, while the others are RevenueCat-specific. A factory of the wrong kind is
 * caught only by the return types the overrides below declare.
 */
class RevenueCatGetBillingServiceFactory(
    private val getPurchasedProductsRepositoryFactory: RevenueCatGetPurchasedProductsRepositoryFactory_Factory,
    private val billingCheckManagerProvider: RevenueCatBillingCheckManager_Factory,
    private val revenueCatGetPlansUseCase: RevenueCatGetPlansUseCase_Factory,
    private val getProductsFullInfoRepositoryFactory: RevenueCatGetProductsFullInfoRepositoryFactory_Factory,
    private val restrictionProductIdProviderFactoryProvider: RestrictionProductIdProviderFactoryImpl_Factory,
    private val buyProductLauncherProvider: RevenueCatBuyProductLauncher_Factory,
    private val revenueCatGetSubscriptionSupportInfoUseCase: RevenueCatGetSubscriptionSupportInfoUseCase_Factory,
    private val revenueCatSynchronizeOwnerPurchasesUseCase: RevenuCatSynchronizeOwnerPurchasesUseCase_Factory,
    private val restorePurchaseUseCaseProvider: RevenueCatRestorePurchaseUseCase_Factory,
    private val revenueCatGetPurchasedProductsUseCase: RevenueCatGetPurchasedProductsUseCase_Factory,
    private val ownerPurchasedProductsRepositoryProvider: CombinedOwnerPurchasedProductsRepository_Factory,
) : GetBillingServiceFactory {

    /**
     * Reading this property twice calls get() twice; whether both reads give the same object
     * depends on the factory, so keep the returned use case if one instance must be shared.
     */
    override val plansUseCase: GetPlansUseCase get() {
        return revenueCatGetPlansUseCase.get()
    }

    override val ownerPurchasedProductsRepository: OwnerPurchasedProductsRepository get() {
        return ownerPurchasedProductsRepositoryProvider.get()
    }

    /**
     * Returns a factory, so callers pick a ProductType per repository through its create method
     * instead of receiving one fixed repository.
     */
    override val productsFullInfoRepositoryFactory: GetProductsFullInfoRepositoryFactory get() {
        return getProductsFullInfoRepositoryFactory.get()
    }

    override val restrictionProductIdProviderFactory: RestrictionProductIdProviderFactory get() {
        return restrictionProductIdProviderFactoryProvider.get()
    }

    override val billingCheckManager: BillingCheckManager get() {
        return billingCheckManagerProvider.get()
    }

    /**
     * This use case, purchasedProductsUseCase and restorePurchaseUseCase come from separate
     * factories, and this class passes nothing between them.
     */
    override val synchronizeOwnerPurchasesUseCase: SynchronizeOwnerPurchasesUseCase get() {
        return revenueCatSynchronizeOwnerPurchasesUseCase.get()
    }

    override val subscriptionSupportInfoUseCase: GetSubscriptionSupportInfoUseCase get() {
        return revenueCatGetSubscriptionSupportInfoUseCase.get()
    }


    /**
     * Unlike productsFullInfoRepositoryFactory, the factory returned here has a create method that
     * takes no ProductType.
     */
    override val purchasedProductsRepositoryFactory: GetPurchasedProductsRepositoryFactory get() {
        return getPurchasedProductsRepositoryFactory.get()
    }

    override val purchasedProductsUseCase: GetPurchasedProductsUseCase get() {
        return revenueCatGetPurchasedProductsUseCase.get()
    }

    /**
     * The launcher is star-projected, so methods that take its type argument cannot be called
     * through this property without a cast to the concrete launcher type.
     */
    override val buyProductLauncher: BuyProductLauncher<*> get() {
        return buyProductLauncherProvider.get()
    }

    override val restorePurchaseUseCase: RestorePurchaseUseCase get() {
        return restorePurchaseUseCaseProvider.get()
    }
}
