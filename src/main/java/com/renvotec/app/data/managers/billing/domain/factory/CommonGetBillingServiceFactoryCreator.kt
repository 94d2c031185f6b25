package com.renvotec.app.data.managers.billing.domain.factory

import com.renvotec.app.data.managers.billing.domain.factory.google.GooglePlayGetBillingServiceFactory
import com.renvotec.app.data.managers.billing.domain.usecase.GetBillingServiceUseCase
import javax.inject.Inject
import javax.inject.Provider

/**
 * Each platform factory sits behind a Provider, so none of them is constructed until get() is
 * called on it.
 */
class CommonGetBillingServiceFactoryCreator @Inject constructor(
    private val getBillingServiceUseCase: GetBillingServiceUseCase,
    private val googlePlayGetBillingServiceFactory: Provider<GooglePlayGetBillingServiceFactory>,
    private val stubGetBillingServiceFactory: Provider<StubGetBillingServiceFactory>,
    private val revenueCatGetBillingServiceFactory: Provider<RevenueCatGetBillingServiceFactory>
) {

}
