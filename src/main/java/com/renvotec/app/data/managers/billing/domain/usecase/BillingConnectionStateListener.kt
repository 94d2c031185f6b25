/*
 * Callback that BillingClientRunner calls with each connection state it reports.
 */
package com.renvotec.app.data.managers.billing.domain.usecase

fun interface BillingConnectionStateListener {
    fun onConnectionStateChanged(state: BillingConnectionState)
}
