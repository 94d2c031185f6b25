/*
 * Error callback whose held continuation is typed Offerings; it wraps the PurchasesError in a
 * PurchasesException and resumes that continuation with it as a thrown exception.
 */
package com.renvotec.app.utils.revenucat

import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

private class SyncAttributesErrorHandler : (PurchasesError) -> Unit {
    private val continuation: Continuation<Offerings>? = null

    override fun invoke(error: PurchasesError) = continuation!!.resumeWithException(PurchasesException(error))
}
