/*
 * Supplies the Google Play set of billing pieces through the shared factory interface. Each member
 * except purchasedProductsUseCase is a getter that calls get() on its injected Provider on every
 * read. As a result, nothing is built when this factory is built, only when a member is asked for.
 * Whether two reads return one object or two depends on how each bound class is scoped. Owner
 * purchases come from the combined repository. Purchase syncing is backed by the stub sync use
 * case even for Google Play.
 */
package com.renvotec.app.data.managers.billing.domain.factory.google

import com.renvotec.app.data.managers.RestrictionProductIdProviderFactory
import com.renvotec.app.data.managers.billing.BillingCheckManager
import com.renvotec.app.data.managers.billing.BuyProductLauncher
import com.renvotec.app.data.managers.billing.domain.factory.GetBillingServiceFactory
import com.renvotec.app.data.managers.billing.domain.factory.GetProductsFullInfoRepositoryFactory
import com.renvotec.app.data.managers.billing.domain.factory.GetPurchasedProductsRepositoryFactory
import com.renvotec.app.data.managers.billing.domain.repository.CombinedOwnerPurchasedProductsRepository
import com.renvotec.app.data.managers.billing.domain.repository.OwnerPurchasedProductsRepository
import com.renvotec.app.data.managers.billing.domain.usecase.GetPlansUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.GetPurchasedProductsUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.GetSubscriptionSupportInfoUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.RestorePurchaseUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.SynchronizeOwnerPurchasesUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.google.GooglePlayGetPlansUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.google.GooglePlayRestorePurchaseUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.impl.StubSynchronizeOwnerPurchasesUseCase
import com.renvotec.app.data.managers.billing.google.GooglePlayBillingCheckManager
import com.renvotec.app.data.managers.billing.google.GooglePlayBuyProductLauncher
import com.renvotec.app.data.managers.impl.RestrictionProductIdProviderFactoryImpl
import com.renvotec.app.data.managers.impl.google.GooglePlayGetSubscriptionSupportInfoUseCase
import javax.inject.Inject
import javax.inject.Provider

/**
 * Each Provider is typed to a concrete class, so the injector builds those classes directly. The
 * getters below widen them to the interface types.
 */
class GooglePlayGetBillingServiceFactory @Inject constructor(
    private val getPlansUseCaseProvider : Provider<GooglePlayGetPlansUseCase>,
    private val productsFullInfoRepositoryFactoryProvider: Provider<GooglePlayGetProductsFullInfoRepositoryFactory>,
    private val purchasedProductsRepositoryFactoryProvider: Provider<GooglePlayGetPurchasedProductsRepositoryFactory>,
    private val restrictionProductIdProviderFactoryProvider: Provider<RestrictionProductIdProviderFactoryImpl>,
    private val buyProductLauncherProvider: Provider<GooglePlayBuyProductLauncher>,
    private val billingCheckManagerProvider: Provider<GooglePlayBillingCheckManager>,
    private val subscriptionSupportInfoUseCaseProvider: Provider<GooglePlayGetSubscriptionSupportInfoUseCase>,
    private val synchronizeOwnerPurchasesUseCaseProvider: Provider<StubSynchronizeOwnerPurchasesUseCase>,
    private val restorePurchaseUseCaseProvider: Provider<GooglePlayRestorePurchaseUseCase>,
    private val ownerPurchasedProductsRepositoryProvider: Provider<CombinedOwnerPurchasedProductsRepository>,
) : GetBillingServiceFactory {

    override val plansUseCase: GetPlansUseCase
        get() = getPlansUseCaseProvider.get()

    override val ownerPurchasedProductsRepository: OwnerPurchasedProductsRepository
        get() = ownerPurchasedProductsRepositoryProvider.get()

    /**
     * Returns the Google Play products-info factory, which builds a separate repository on each
     * create call.
     */
    override val productsFullInfoRepositoryFactory: GetProductsFullInfoRepositoryFactory
        get() = productsFullInfoRepositoryFactoryProvider.get()

    override val restrictionProductIdProviderFactory: RestrictionProductIdProviderFactory
        get() = restrictionProductIdProviderFactoryProvider.get()

    /**
     * A caller that reads this twice goes through Provider.get() twice. Which instance got
     * initialized then depends on the scope of GooglePlayBillingCheckManager.
     */
    override val billingCheckManager: BillingCheckManager
        get() = billingCheckManagerProvider.get()

    override val synchronizeOwnerPurchasesUseCase: SynchronizeOwnerPurchasesUseCase
        get() = synchronizeOwnerPurchasesUseCaseProvider.get()

    override val subscriptionSupportInfoUseCase: GetSubscriptionSupportInfoUseCase
        get() = subscriptionSupportInfoUseCaseProvider.get()

    override val purchasedProductsRepositoryFactory: GetPurchasedProductsRepositoryFactory
        get() = purchasedProductsRepositoryFactoryProvider.get()

    override val purchasedProductsUseCase: GetPurchasedProductsUseCase
        get() = TODO("Not yet implemented")

    /**
     * Returns the GooglePlayBuyProductLauncher with its params type hidden by the star projection.
     * CommonBuyProductLauncher reads this getter once and keeps the result.
     */
    override val buyProductLauncher: BuyProductLauncher<*>
        get() = buyProductLauncherProvider.get()

    override val restorePurchaseUseCase: RestorePurchaseUseCase
        get() = restorePurchaseUseCaseProvider.get()

}
