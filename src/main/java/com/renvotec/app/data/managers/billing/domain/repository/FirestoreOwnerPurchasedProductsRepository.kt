package com.renvotec.app.data.managers.billing.domain.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.renvotec.app.data.managers.ConnectionManager
import com.renvotec.app.data.managers.billing.domain.provider.OldPlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedProductInfo
import kotlinx.coroutines.tasks.await

/**
 * The owner's purchases from the owner's purchase record in Firestore (collection "purchases",
 * document per owner id, field "entitlements" with the plan ids); no record means no purchases.
 */
class FirestoreOwnerPurchasedProductsRepository(
    private val planTypeContainerProvider: PlanTypeContainerProvider,
    private val oldPlanTypeContainerProvider: OldPlanTypeContainerProvider,
) : OwnerPurchasedProductsRepository {

    override suspend fun fetchPurchasedProducts(): List<PurchasedProductInfo> {
        val snapshot = FirebaseFirestore.getInstance()
            .collection("purchases")
            .document(ConnectionManager.getUserId())
            .get()
            .await()
        val entitlements = (snapshot.get("entitlements") as? List<*>).orEmpty().filterIsInstance<String>()
        return entitlementsToPurchasedProducts(entitlements, planTypeContainerProvider, oldPlanTypeContainerProvider)
    }
}
