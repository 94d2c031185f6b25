/*
 * Restores past purchases through the shared RevenueCat Purchases instance and reports whether the
 * restore added any. The purchase count from the repository's cached customer info is taken before
 * the restore. The restored info is then stored back into the repository's state and counted the
 * same way through the mapper.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.revenuecat

import com.revenuecat.purchases.Purchases
import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatCustomerInfoMapper
import com.renvotec.app.data.managers.billing.domain.repository.revenuecat.RevenueCatCustomerInfoRepository
import com.renvotec.app.data.managers.billing.domain.usecase.RestorePurchaseResult
import com.renvotec.app.data.managers.billing.domain.usecase.RestorePurchaseUseCase
import com.renvotec.app.utils.revenucat.awaitCancellableRestore

class RevenueCatRestorePurchaseUseCase(
    private val revenueCatCustomerInfoRepository: RevenueCatCustomerInfoRepository,
    private val mapper: RevenueCatCustomerInfoMapper
): RestorePurchaseUseCase {

    override suspend fun invoke(): Result<RestorePurchaseResult> {
        return runCatching {
            // With no cached customer info yet, the previous count is 0, so any restored purchase
            // counts as new.
            val customerInfo = revenueCatCustomerInfoRepository.customerInfo.value
            val prevPurchasesCount = customerInfo?.let {
                mapper.mapAllPurchases(customerInfo)
            }.orEmpty().size
            val restoredPurchases = Purchases.sharedInstance.awaitCancellableRestore()
            // Written before counting, so the repository's state holds the restored info even when
            // nothing new is found.
            revenueCatCustomerInfoRepository.customerInfoState.value = restoredPurchases
            val currentPurchasesCount = mapper.mapAllPurchases(restoredPurchases).size

            // Only the count is compared: 2 before and 3 after gives HasRestoredPurchases, while 3
            // and 3 gives NoRestoredPurchases.
            if (prevPurchasesCount < currentPurchasesCount) {
                RestorePurchaseResult.HasRestoredPurchases
            } else {
                RestorePurchaseResult.NoRestoredPurchases
            }
        }
    }
}
