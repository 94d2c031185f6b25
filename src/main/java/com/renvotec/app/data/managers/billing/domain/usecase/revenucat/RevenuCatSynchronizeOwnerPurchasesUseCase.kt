package com.renvotec.app.data.managers.billing.domain.usecase.revenucat

import com.renvotec.app.data.auth.AuthorizationStateObserver
import com.renvotec.app.data.managers.billing.domain.factory.GetProductsFullInfoRepositoryFactory
import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatCustomerInfoMapper
import com.renvotec.app.data.managers.billing.domain.repository.revenuecat.RevenueCatCustomerInfoRepository
import com.renvotec.app.data.managers.billing.domain.usecase.SynchronizeOwnerPurchasesUseCase

/**
 * RevenueCat's owner purchase synchronisation; RevenueCatBillingCheckManager keeps the customer
 * info current, so it holds only its collaborators.
 */
class RevenuCatSynchronizeOwnerPurchasesUseCase(
    private val authorizationStateObserver: AuthorizationStateObserver,
    private val customerInfoRepository: RevenueCatCustomerInfoRepository,
    private val productsFullInfoRepositoryFactory: GetProductsFullInfoRepositoryFactory,
    private val customerInfoMapper: RevenueCatCustomerInfoMapper,
) : SynchronizeOwnerPurchasesUseCase
