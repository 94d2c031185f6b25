/*
 * Supplies the stub set of billing services behind the same GetBillingServiceFactory interface as
 * the RevenueCat variant. Most properties call get() on an injected factory, so nothing is cached
 * here. Two differ: purchasedProductsRepositoryFactory constructs a
 * StubGetPurchasedProductsRepositoryFactory directly on every read, and purchasedProductsUseCase
 * builds an anonymous use case inline whose results are empty lists. As in the RevenueCat variant,
 * properties can be read in any order and share only the injected factories.
 */
package com.renvotec.app.data.managers.billing.domain.factory.stub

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
import com.renvotec.app.data.managers.billing.domain.usecase.impl.StubRestorePurchaseUseCase_Factory
import com.renvotec.app.data.managers.billing.domain.usecase.impl.StubSynchronizeOwnerPurchasesUseCase_Factory
import com.renvotec.app.data.managers.billing.domain.usecase.stub.StubGetPlansUseCase_Factory
import com.renvotec.app.data.managers.billing.stub.StubBillingCheckManager_Factory
import com.renvotec.app.data.managers.billing.stub.StubBuyProductLauncher_Factory
import com.renvotec.app.data.managers.impl.RestrictionProductIdProviderFactoryImpl_Factory
import com.renvotec.app.data.managers.impl.stub.StubGetSubscriptionSupportInfoUseCase_Factory

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * No factory is taken for purchased products or their use case, since those two properties are
 * produced inline below; the owner-purchased-products factory has the same type the RevenueCat
 * variant uses.
 */
class StubGetBillingServiceFactory(
    private val getPlansUseCase: StubGetPlansUseCase_Factory,
    private val getProductsFullInfoRepositoryFactory: StubGetProductsFullInfoRepositoryFactory_Factory,
    private val restrictionProductIdProviderFactoryProvider: RestrictionProductIdProviderFactoryImpl_Factory,
    private val buyProductLauncherProvider: StubBuyProductLauncher_Factory,
    private val billingCheckManagerProvider: StubBillingCheckManager_Factory,
    private val getSubscriptionSupportInfoUseCase: StubGetSubscriptionSupportInfoUseCase_Factory,
    private val synchronizeOwnerPurchasesUseCaseProvider: StubSynchronizeOwnerPurchasesUseCase_Factory,
    private val restorePurchaseUseCaseProvider: StubRestorePurchaseUseCase_Factory,
    private val ownerPurchasedProductsRepositoryProvider: CombinedOwnerPurchasedProductsRepository_Factory,
) : GetBillingServiceFactory {

    /**
     * Each read asks the factory again, so two reads may give distinct use cases; keep the result
     * if one instance matters.
     */
    override val plansUseCase: GetPlansUseCase get() {
        return getPlansUseCase.get()
    }

    override val ownerPurchasedProductsRepository: OwnerPurchasedProductsRepository get() {
        return ownerPurchasedProductsRepositoryProvider.get()
    }

    /**
     * Returns a factory so callers choose the ProductType per repository through its create
     * method.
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

    override val subscriptionSupportInfoUseCase: GetSubscriptionSupportInfoUseCase get() {
        return getSubscriptionSupportInfoUseCase.get()
    }

    override val synchronizeOwnerPurchasesUseCase: SynchronizeOwnerPurchasesUseCase get() {
        return synchronizeOwnerPurchasesUseCaseProvider.get()
    }

    /**
     * Calls the no-argument constructor directly instead of going through an injected factory, so
     * each read yields a new object and two reads never return the same instance.
     */
    override val purchasedProductsRepositoryFactory: GetPurchasedProductsRepositoryFactory get() {
        return StubGetPurchasedProductsRepositoryFactory()
    }

    /**
     * Each call returns a new object with its own flow. The flow starts as an empty list and is
     * never updated, because the MutableStateFlow is only reachable as a read-only StateFlow.
     * invoke likewise always answers an empty list.
     */
    override val purchasedProductsUseCase: GetPurchasedProductsUseCase get() {
        return object : GetPurchasedProductsUseCase {
            /**
             * List<Nothing> is accepted wherever a list of any element type is expected, because
             * Nothing is a subtype of every type, so the empty list needs no product type here.
             */
            private val purchasedProductsFlow: StateFlow<List<Nothing>> = MutableStateFlow(emptyList())
            override suspend fun invoke() = Result.success(emptyList<Nothing>())
            override val purchasedProducts = purchasedProductsFlow
        }
    }

    /**
     * Same star-projected launcher type as the RevenueCat variant; the concrete launcher comes
     * from the stub factory on each read.
     */
    override val buyProductLauncher: BuyProductLauncher<*> get() {
        return buyProductLauncherProvider.get()
    }

    /**
     * Each read asks the stub restore factory again; this class does not link the result to
     * synchronizeOwnerPurchasesUseCase.
     */
    override val restorePurchaseUseCase: RestorePurchaseUseCase get() {
        return restorePurchaseUseCaseProvider.get()
    }
}
