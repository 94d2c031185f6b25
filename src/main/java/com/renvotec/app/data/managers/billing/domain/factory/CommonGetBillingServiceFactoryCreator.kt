package com.renvotec.app.data.managers.billing.domain.factory

import com.renvotec.app.data.managers.billing.domain.factory.google.GooglePlayGetBillingServiceFactory
import com.renvotec.app.data.managers.billing.domain.factory.revenuecat.RevenueCatGetBillingServiceFactory
import com.renvotec.app.data.managers.billing.domain.factory.stub.StubGetBillingServiceFactory
import com.renvotec.app.data.managers.billing.domain.model.BillingService
import com.renvotec.app.data.managers.billing.domain.usecase.GetBillingServiceUseCase
import javax.inject.Inject
import javax.inject.Provider

/**
 * Each platform factory sits behind a Provider, so none of them is constructed until get() is
 * called on it.
 */
class CommonGetBillingServiceFactoryCreator @Inject constructor(
    private val getBillingServiceUseCase: GetBillingServiceUseCase,
    val googlePlayGetBillingServiceFactory: Provider<GooglePlayGetBillingServiceFactory>,
    val stubGetBillingServiceFactory: Provider<StubGetBillingServiceFactory>,
    val revenueCatGetBillingServiceFactory: Provider<RevenueCatGetBillingServiceFactory>
) {

    /**
     * The back end this build uses. No store can be reached from it, so it is always the stub,
     * which holds no purchases; the remote config choice of getBillingServiceUseCase is not taken.
     */
    fun getBillingProvider(): BillingService = BillingService.STUB
}
