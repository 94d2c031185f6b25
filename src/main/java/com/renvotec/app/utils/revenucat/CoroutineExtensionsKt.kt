/*
 * Wraps Purchases callback APIs as suspend functions. Each one starts the SDK call inside
 * suspendCancellableCoroutine, resumes with the success value, and on failure resumes with a
 * PurchasesException built from the PurchasesError. The login helper skips the SDK login when the
 * requested id already matches the shared instance's id, and returns freshly fetched customer info
 * instead.
 */
package com.renvotec.app.utils.revenucat

import android.util.Log
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesException
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.awaitCustomerInfo
import com.revenuecat.purchases.data.LogInResult
import com.revenuecat.purchases.getProductsWith
import com.revenuecat.purchases.logInWith
import com.revenuecat.purchases.logOutWith
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.restorePurchasesWith
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Passes null as the second argument to getProductsWith; the product list from the success lambda
 * is returned as received.
 */
public suspend fun Purchases.awaitCancellableGetProducts(productIds: ArrayList<String>): List<StoreProduct> = suspendCancellableCoroutine { continuation ->
    getProductsWith(productIds, null, { error -> continuation.resumeWithException(PurchasesException(error)) }, {
        continuation.resume(it)
    })

}

@Throws(PurchasesException::class)
suspend fun Purchases.awaitCancellableLogInIfNeeded(appUserId: String): LogInResult {
    // Reads ids from Purchases.sharedInstance, not from the receiver, and logs both under the
    // REVENUE_CAT tag.
    Log.d("REVENUE_CAT", "IF NEEDED appuserid: ${Purchases.sharedInstance.appUserID} appUserId: $appUserId")
    // For example, with current id "a" and requested "b", the branch calls logInWith. A request
    // for "a" takes the else branch.
    if (Purchases.sharedInstance.appUserID != appUserId){
        return suspendCancellableCoroutine { continuation ->
            logInWith(appUserId, { error -> continuation.resumeWithException(PurchasesException(error)) }, { customerInfo, created ->
                continuation.resume(LogInResult(customerInfo, created))
            })
        }
    } else {
        // created is fixed to false because no login ran; customer info comes from
        // awaitCustomerInfo on the shared instance.
        return LogInResult(Purchases.sharedInstance.awaitCustomerInfo(), created = false)
    }
}

/**
 * Resumes with the CustomerInfo that logOutWith reports.
 */
suspend fun Purchases.awaitCancellableLogOut(): CustomerInfo = suspendCancellableCoroutine { continuation ->
    logOutWith({ error -> continuation.resumeWithException(PurchasesException(error)) }, { customerInfo ->
        continuation.resume(customerInfo)
    })
}

/**
 * Resumes with the CustomerInfo that restorePurchasesWith reports after restoring.
 */
suspend fun Purchases.awaitCancellableRestore(): CustomerInfo = suspendCancellableCoroutine { continuation ->
    restorePurchasesWith({ error -> continuation.resumeWithException(PurchasesException(error)) }, { customerInfo ->
        continuation.resume(customerInfo)
    })
}
