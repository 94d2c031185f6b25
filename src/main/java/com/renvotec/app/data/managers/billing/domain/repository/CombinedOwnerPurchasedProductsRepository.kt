/*
 * Picks the source of the purchased-product list from the current account type. Owners go first
 * through the cloud-function repository, after an analytics event is logged, and fall back to the
 * Firestore repository if that call throws anything. All other account types read Firestore
 * directly. Both repositories are passed in, while the account type provider and analytics are
 * taken from app-wide instances when the object is built.
 */
package com.renvotec.app.data.managers.billing.domain.repository

import com.google.firebase.analytics.FirebaseAnalytics
import com.renvotec.app.CloudStockApp
import com.renvotec.app.data.managers.billing.domain.model.AccountType
import com.renvotec.app.data.managers.billing.domain.provider.impl.AccountTypeProvider
import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedProductInfo

class CombinedOwnerPurchasedProductsRepository(firebaseFunctionOwnerPurchasedProductsRepository: FirebaseFunctionOwnerPurchasedProductsRepository,
                                               firebaseOwnerPurchasedProductsRepository: FirestoreOwnerPurchasedProductsRepository): OwnerPurchasedProductsRepository {

    /**
     * Resolved once at construction from the app component, so the app instance must already exist
     * when this repository is created.
     */
    private val accountTypeProvider: AccountTypeProvider =
        CloudStockApp.getCloudInstance().cloudAppComponent.getAccountTypeProvider()
    private val firebaseFunctionRepository: FirebaseFunctionOwnerPurchasedProductsRepository =
        firebaseFunctionOwnerPurchasedProductsRepository
    private val firestoreRepository: FirestoreOwnerPurchasedProductsRepository =
        firebaseOwnerPurchasedProductsRepository
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(CloudStockApp.getCloudInstance().applicationContext)

    override suspend fun fetchPurchasedProducts(): List<PurchasedProductInfo> {
        // The account type is read on every call, so a change takes effect on the next fetch.
        return if (accountTypeProvider.getAccountType() == AccountType.OWNER) {
            try {
                // Logged before the call, so failed cloud-function attempts are counted too.
                analytics.logEvent("fetch_purchases_by_member", null)

                firebaseFunctionRepository.fetchPurchasedProducts()
            } catch (e: Throwable) {
                // Fall back to Firestore when the cloud function fails
                e.printStackTrace()
                // If Firestore also throws here, that exception reaches the caller.
                firestoreRepository.fetchPurchasedProducts()
            }
        } else {
            firestoreRepository.fetchPurchasedProducts()
        }
    }
}
