/*
 * Wraps the callback-based Play Billing connection in a suspending call. runWithClient builds a
 * client and suspends in connect until setup reports success or failure, then runs the caller's
 * block. Both listener lists are shared by every client the same runner builds. Purchase updates
 * and connection states from all of those clients therefore reach the same subscribers.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.google

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.renvotec.app.data.managers.billing.domain.usecase.BillingConnectionState
import com.renvotec.app.data.managers.billing.domain.usecase.BillingConnectionStateListener
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Connects a Play Billing client for a piece of work. Purchase updates of the client go to
 * purchasesUpdatedListeners, connection changes to connectionStateListeners.
 */
class BillingClientRunner(private val context: Context) {

    /**
     * CopyOnWriteArrayList lets listeners be added or removed while a billing callback is
     * iterating the list.
     */
    val connectionStateListeners: MutableList<BillingConnectionStateListener> = CopyOnWriteArrayList()

    val purchasesUpdatedListeners: MutableList<PurchasesUpdatedListener> = CopyOnWriteArrayList()

    /**
     * Builds and connects a client, then runs block with it. With endConnection the client is
     * disconnected afterwards; otherwise block's listeners end it. A failed connection or a throw
     * from block gives a failed Result.
     */
    suspend fun <T> runWithClient(endConnection: Boolean, block: suspend (BillingClient) -> T): Result<T> = runCatching {
        // The client listener reads purchasesUpdatedListeners on each update. Listeners added
        // after the client is built still receive updates.
        val client = BillingClient.newBuilder(context)
            .setListener { billingResult, purchases ->
                purchasesUpdatedListeners.forEach { it.onPurchasesUpdated(billingResult, purchases) }
            }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        // Setup must succeed before block runs. A failed or broken setup throws here, runCatching
        // turns it into a failed Result, and block never runs.
        connect(client)
        try {
            block(client)
        } finally {
            // With endConnection false, the client stays connected after the Result is returned,
            // so its purchase updates keep reaching the listeners.
            if (endConnection) {
                client.endConnection()
            }
        }
    }

    private suspend fun connect(client: BillingClient) = suspendCancellableCoroutine<Unit> { continuation ->
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Any response code other than OK counts as a failed setup.
                val connected = billingResult.responseCode == BillingClient.BillingResponseCode.OK
                notifyState(if (connected) BillingConnectionState.Connected else BillingConnectionState.Failed)
                // This callback can arrive after the coroutine was cancelled. Listeners are
                // notified first, so they see the state even when nothing is resumed.
                if (!continuation.isActive) return
                if (connected) {
                    continuation.resume(Unit)
                } else {
                    // The exception message carries the response code and debug message for
                    // diagnosis.
                    continuation.resumeWithException(
                        IllegalStateException("Billing setup failed: ${billingResult.responseCode} ${billingResult.debugMessage}")
                    )
                }
            }

            // A disconnect before setup finishes fails connect. A disconnect after a successful
            // setup finds the continuation already resumed, so it only notifies listeners.
            override fun onBillingServiceDisconnected() {
                notifyState(BillingConnectionState.Disconnected)
                if (continuation.isActive) {
                    continuation.resumeWithException(IllegalStateException("Billing service disconnected"))
                }
            }
        })
    }

    /**
     * Called for every setup result and every disconnect, before any resume.
     */
    private fun notifyState(state: BillingConnectionState) {
        connectionStateListeners.forEach { it.onConnectionStateChanged(state) }
    }
}
