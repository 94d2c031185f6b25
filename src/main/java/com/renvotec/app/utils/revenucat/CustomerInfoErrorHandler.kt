/*
 * Error callback of type (PurchasesError) -> Unit: it wraps the error in a PurchasesException and
 * resumes its held CustomerInfo continuation with it, so the awaiting side sees a thrown
 * exception.
 */
package com.renvotec.app.utils.revenucat

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

private class CustomerInfoErrorHandler : (PurchasesError) -> Unit {
    private val continuation: Continuation<CustomerInfo>? = null

    override fun invoke(error: PurchasesError) = continuation!!.resumeWithException(PurchasesException(error))
}
