/*
 * Fetches the owner's purchase record through FirebaseCheckPurchasesRepository, checks whether a
 * member is allowed, then maps the entitlement ids to purchases. The fetch must come first,
 * because the member check reads the access list it returns. The owner of the open database skips
 * the check.
 */
package com.renvotec.app.data.managers.billing.domain.repository

import com.renvotec.app.data.auth.AuthState
import com.renvotec.app.data.auth.AuthorizationStateObserver
import com.renvotec.app.data.auth.CloudAuthManager
import com.renvotec.app.data.managers.ConnectionManager
import com.renvotec.app.data.managers.billing.domain.model.UserIsNotInOwnerAccessListException
import com.renvotec.app.data.managers.billing.domain.provider.OldPlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedProductInfo

/**
 * The owner's purchases as the "checkPurchases" cloud function reports them. A member gets them
 * only while within the owner's allowed access list.
 */
class FirebaseFunctionOwnerPurchasedProductsRepository(
    private val checkPurchasesRepository: FirebaseCheckPurchasesRepository,
    private val authorizationStateObserver: AuthorizationStateObserver,
    private val planTypeContainerProvider: PlanTypeContainerProvider,
    private val oldPlanTypeContainerProvider: OldPlanTypeContainerProvider,
) : OwnerPurchasedProductsRepository {

    override suspend fun fetchPurchasedProducts(): List<PurchasedProductInfo> {
        // A null result is thrown as a failure, not read as "no purchases".
        val checkPurchases = checkPurchasesRepository.fetchPurchases()
            ?: throw IllegalStateException("Check purchases failed")
        // Read at call time, so switching databases changes which branch runs.
        if (!ConnectionManager.isOwner()) {
            // A signed-out state or a missing email gives null here.
            val email = (authorizationStateObserver.getAuthState().value as? AuthState.Authorized)?.firebaseUser?.email
            // The list is filtered with the owner's email; a null email is rejected unless that
            // list contains null.
            if (email !in checkPurchases.getFilteredAccessedUsersList(CloudAuthManager.getOwnerEmail())) {
                throw UserIsNotInOwnerAccessListException("User $email is not in the owner's access list")
            }
        }
        // Reached by the owner and by any member who passed the check; both get the same mapping
        // of the owner's entitlements.
        return entitlementsToPurchasedProducts(checkPurchases.entitlements, planTypeContainerProvider, oldPlanTypeContainerProvider)
    }
}
