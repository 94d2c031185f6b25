/*
 * Success callback whose continuation is typed Offerings; it resumes that continuation with the
 * received Offerings unchanged as the awaited value.
 */
package com.renvotec.app.utils.revenucat

import com.revenuecat.purchases.Offerings
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class SyncAttributesSuccessHandler : (Offerings) -> Unit {
    private val continuation: Continuation<Offerings>? = null

    override fun invoke(offerings: Offerings) = continuation!!.resume(offerings)
}
