/*
 * Makes sure Google Play purchases get checked and acknowledged once the billing client is usable.
 * Initialization registers a connection-state listener on the shared runner. That listener runs
 * the common purchases check for every state except Failed. A coroutine on the main thread then
 * gets a client from the runner. With it, the coroutine adds a purchases-updated listener that is
 * bound to this manager and that client, and acknowledges pending purchases. Any failure from the
 * runner or from the acknowledgement is logged and sent to Crashlytics instead of being thrown.
 */
package com.renvotec.app.data.managers.billing.google

import android.app.Application
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renvotec.app.data.managers.billing.BillingCheckManager
import com.renvotec.app.data.managers.billing.domain.processor.CommonBillingPurchasesChecker
import com.renvotec.app.data.managers.billing.domain.provider.google.GooglePlayPlatformPurchaseProvider
import com.renvotec.app.data.managers.billing.domain.usecase.BillingConnectionState
import com.renvotec.app.data.managers.billing.domain.usecase.BillingConnectionStateListener
import com.renvotec.app.data.managers.billing.domain.usecase.google.BillingClientRunner
import com.renvotec.app.data.managers.billing.domain.usecase.google.GooglePlayAcknowledgePurchasedProductsUseCase
import dagger.Lazy
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GooglePlayBillingCheckManager(
    private val billingClientRunner: BillingClientRunner,
    private val commonBillingPurchasesChecker: Lazy<CommonBillingPurchasesChecker>,
    val platformPurchaseProvider: GooglePlayPlatformPurchaseProvider,
) : BillingCheckManager {

    /**
     * Holds the coroutine from the latest initialize call, so that a repeated call can cancel it
     * before starting a new one.
     */
    private var checkJob: Job? = null
    /**
     * MainScope runs on Dispatchers.Main with a SupervisorJob, so one failing launch does not
     * cancel the others.
     */
    private val scope = MainScope()

    override fun initialize(application: Application) {
        checkJob?.cancel()
        billingClientRunner.connectionStateListeners.addAll(
            listOf(
                object : BillingConnectionStateListener {
                    override fun onConnectionStateChanged(state: BillingConnectionState) {
                        // Failed skips the check; any other state, including a repeated one,
                        // triggers another full check.
                        if (state == BillingConnectionState.Failed) {
                            return
                        }
                        // Lazy.get creates the checker on first use and reuses that instance
                        // afterwards.
                        commonBillingPurchasesChecker.get().invoke()
                    }
                }
            )
        )
        checkJob = scope.launch {
            // The block's outcome comes back as a Result, so a failure here is reported rather
            // than crashing the scope.
            billingClientRunner.runWithClient(false) { client ->
                Log.d(LogTag, "manager connection enabled")
                billingClientRunner.purchasesUpdatedListeners.addAll(
                    listOf(
                        GooglePlayPurchasesUpdatedListener(this@GooglePlayBillingCheckManager, client),
                    )
                )
                // The acknowledgement starts its own coroutine on the same scope, so this block
                // returns without waiting for it.
                checkNonConfirmedPurchases(GooglePlayAcknowledgePurchasedProductsUseCase(client, platformPurchaseProvider))
            }.exceptionOrNull()?.let { e ->
                Log.w(LogTag, e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Returns at once. runCatching turns any exception from acknowledge into a failed Result, so a
     * success is only logged and a failure is logged and reported.
     */
    fun checkNonConfirmedPurchases(acknowledgeUseCase: GooglePlayAcknowledgePurchasedProductsUseCase) {
        scope.launch {
            val acknowledge = runCatching {
                acknowledgeUseCase.acknowledge()
            }
            if (acknowledge.isSuccess) {
                Log.d(LogTag, "CONFIRMATION_SUBSCRIPTION. NOT acknowledged purchase. SUCCESS: ${acknowledge.getOrNull()}")
            }
            acknowledge.exceptionOrNull()?.let { e ->
                Log.w(LogTag, e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    companion object {
        private const val LogTag = "GooglePlayBillingCheckManager"
    }
}
