/*
 * Bridges the callback-based purchase flow to a coroutine continuation. A completed purchase is
 * packed, with its customer info, into a PurchaseResult and passed to resume. A failure is resumed
 * as a thrown PurchasesTransactionException instead.
 */
package com.renvotec.app.utils.revenucat

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchaseResult
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesTransactionException
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.models.StoreTransaction
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class AwaitCancellablePurchaseCallback() : PurchaseCallback {
    /**
     * Continuation that both callbacks complete; each one dereferences it with !!.
     */
    private val continuation: CancellableContinuation<PurchaseResult>? = null

    override fun onCompleted(
        storeTransaction: StoreTransaction,
        customerInfo: CustomerInfo
    ) {
        continuation!!.resume(
            PurchaseResult(storeTransaction, customerInfo),
        )
    }

    override fun onError(error: PurchasesError, userCancelled: Boolean) {
        // userCancelled travels inside the exception, so a catching caller can tell a user
        // cancellation from other errors.
        continuation!!.resumeWithException(PurchasesTransactionException(error, userCancelled))
    }
}
