package com.renvotec.app.data.managers.billing.domain.usecase.impl

import com.renvotec.app.data.managers.billing.domain.repository.FirebaseMaxUserCountCache
import com.renvotec.app.data.managers.billing.domain.repository.FirebaseMaxUserCountForceInterceptorRepository
import com.renvotec.app.data.managers.billing.domain.usecase.GetMaxUserCountUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.GetPurchasedProductsUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedProductInfo

/**
 * The number of users the owner may invite. A count fixed in the owner's user document comes
 * first, then the count from the last purchases check; otherwise the users of all plans in force
 * are added up and the owner's own seat taken off. With nothing purchased that gives -1: nobody
 * can be invited.
 */
class GetMaxUserCountUseCaseImpl(
    private val getPurchasedProductsUseCase: GetPurchasedProductsUseCase,
    private val forceInterceptorRepository: FirebaseMaxUserCountForceInterceptorRepository,
    private val maxUserCountCache: FirebaseMaxUserCountCache,
) : GetMaxUserCountUseCase {

    override suspend fun getMaxUserCount(): Result<Int> = runCatching {
        forceInterceptorRepository.getForcedMaxUserCount()
            ?: maxUserCountCache.value
            ?: (getPurchasedProductsUseCase().getOrThrow().orEmpty()
                .filter { it.purchasedProduct !is PurchasedProductInfo.PurchasedProduct.InactiveProduct }
                .sumOf { it.planType.userCount } - 1)
    }
}
