/*
 * Starts a Google Play purchase from an activity and publishes the outcomes through purchaseFlow.
 * Each launch runs in the activity's lifecycle scope and gets a client from the shared runner. It
 * then replaces the runner's purchases-updated listeners with three new ones: an acknowledging
 * listener, a failure listener and a connection-ending listener. Finally it opens the billing
 * flow.
 */
package com.renvotec.app.data.managers.billing.google

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.renvotec.app.data.managers.billing.BuyProductLauncher
import com.renvotec.app.data.managers.billing.domain.model.google.GooglePlayPlatformBillingFlowParams
import com.renvotec.app.data.managers.billing.domain.usecase.google.BillingClientRunner
import com.renvotec.app.data.managers.billing.domain.usecase.impl.AcknowledgePurchaseUpdatedListener
import com.renvotec.app.data.managers.billing.domain.usecase.impl.FailedPurchaseUpdatedListener
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class GooglePlayBuyProductLauncher(
    private val billingClientRunner: BillingClientRunner,
) : BuyProductLauncher<GooglePlayPlatformBillingFlowParams> {

    /**
     * No replay and no extra buffer. emit therefore waits for subscribers, and a value emitted
     * while nothing collects is lost.
     */
    private val purchaseEvents = MutableSharedFlow<Any>(
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * Exposed as a read-only Flow, so callers can collect events but not emit them.
     */
    override val purchaseFlow: Flow<Any> = purchaseEvents

    override fun launchBillingFlow(
        activity: FragmentActivity,
        billingFlowParams: GooglePlayPlatformBillingFlowParams
    ) {
        // lifecycleScope is cancelled when the activity is destroyed, which abandons the launch if
        // the client is not ready by then.
        activity.lifecycleScope.launch {
            billingClientRunner.runWithClient(false) { client ->
                billingClientRunner.purchasesUpdatedListeners.clear()
                billingClientRunner.purchasesUpdatedListeners.addAll(arrayOf(
                    AcknowledgePurchaseUpdatedListener(client, purchaseEvents),
                    FailedPurchaseUpdatedListener(purchaseEvents),
                    object : PurchasesUpdatedListener {
                        // Ends the connection on any callback, whatever the result code or
                        // purchase list.
                        override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
                            println("GOOGLE_BILLING: endConnection")
                            client.endConnection()
                        }
                    }
                ))
                // The returned BillingResult is ignored; outcomes arrive only through the
                // listeners above.
                client.launchBillingFlow(activity, billingFlowParams.billingFlowParams)
            }
        }
    }
}
