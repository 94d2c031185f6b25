/*
 * Keeps a shared StateFlow of purchased product info and answers one-off requests for it. A
 * collector started at construction maps each RevenueCat customer info emission through the mapper
 * and publishes it, but only while ConnectionManager reports an owner. invoke() chooses its source
 * by account type: owners read the owner repository and publish that result. Other accounts fetch
 * fresh RevenueCat customer info, store it in the customer info repository and get back a mapped
 * list without publishing it here.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.revenucat

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesException
import com.revenuecat.purchases.awaitCustomerInfo
import com.renvotec.app.CloudStockApp
import com.renvotec.app.data.managers.ConnectionManager
import com.renvotec.app.data.managers.billing.domain.model.AccountType
import com.renvotec.app.data.managers.billing.domain.provider.impl.AccountTypeProvider
import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatCustomerInfoMapper
import com.renvotec.app.data.managers.billing.domain.repository.OwnerPurchasedProductsRepository
import com.renvotec.app.data.managers.billing.domain.repository.revenuecat.RevenueCatCustomerInfoRepository
import com.renvotec.app.data.managers.billing.domain.usecase.GetPurchasedProductsUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedProductInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class RevenueCatGetPurchasedProductsUseCase(
    private val revenueCatCustomerInfoRepository: RevenueCatCustomerInfoRepository,
    private val ownerPurchasedProductsRepository: OwnerPurchasedProductsRepository,
    private val mapper: RevenueCatCustomerInfoMapper,
) : GetPurchasedProductsUseCase {
    private val scope = CoroutineScope(Dispatchers.IO)

    private val accountTypeProvider: AccountTypeProvider =
        CloudStockApp.getCloudInstance().cloudAppComponent.getAccountTypeProvider()

    /**
     * Null until the first value arrives, and null again whenever a null customer info is mapped.
     */
    private val purchasedProductsState = MutableStateFlow<List<PurchasedProductInfo>?>(null)
    override val purchasedProducts: StateFlow<List<PurchasedProductInfo>?>
        get() = purchasedProductsState

    init {
        revenueCatCustomerInfoRepository.customerInfo
            .filter { ConnectionManager.isOwner() }
            .map {
                // Null customer info maps to null instead of an empty list.
                it?.let { customerInfo ->
                    val purchases = mapper.mapAllPurchases(customerInfo)
                    mapper.toPurchasedProductInfos(purchases)
                }
            }.onEach {
                purchasedProductsState.value = it
            }.launchIn(scope)
    }

    /**
     * Any exception from either branch, including a PurchasesException from the RevenueCat call,
     * becomes a failed Result instead of being thrown.
     */
    override suspend fun invoke(): Result<List<PurchasedProductInfo>?> = kotlin.runCatching {
        when (accountTypeProvider.getAccountType()) {
            AccountType.OWNER -> {
                ownerPurchasedProductsRepository.fetchPurchasedProducts().also {
                    purchasedProductsState.value = it
                }
            }
            else -> {
                // orEmpty turns a null mapping into an empty list, so a successful non-owner call
                // never returns null.
                fetchRevenueCatPurchasedProducts().orEmpty()
            }
        }
    }

    @Throws(PurchasesException::class)
    suspend fun fetchRevenueCatPurchasedProducts(): List<PurchasedProductInfo>? {
        // Suspends until RevenueCat answers and throws PurchasesException on failure, as the
        // annotation declares.
        val revenueCatCustomerInfo = Purchases.sharedInstance.awaitCustomerInfo()
        ownerPurchasedProductsRepository.fetchPurchasedProducts()
        // Stores the fetched info in the repository's state, so other readers of that repository
        // see it.
        revenueCatCustomerInfoRepository.customerInfoState.value = revenueCatCustomerInfo
        return revenueCatCustomerInfo?.let {
            val purchasedProducts = mapper.toPurchasedProductInfos(mapper.mapAllPurchases(it))
            purchasedProducts
        }
    }
}
