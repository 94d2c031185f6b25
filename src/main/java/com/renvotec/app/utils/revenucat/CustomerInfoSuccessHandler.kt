/*
 * Success callback that hands the received CustomerInfo straight to its held continuation's
 * resume, completing the await with that value.
 */
package com.renvotec.app.utils.revenucat

import com.revenuecat.purchases.CustomerInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class CustomerInfoSuccessHandler : (CustomerInfo) -> Unit {
    private val continuation: Continuation<CustomerInfo>? = null

    override fun invoke(customerInfo: CustomerInfo) = continuation!!.resume(customerInfo)
}
