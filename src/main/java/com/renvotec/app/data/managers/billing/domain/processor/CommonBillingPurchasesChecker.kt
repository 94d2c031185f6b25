/*
 * Refreshes restriction-based settings after a billing check. It runs everything in one coroutine:
 * the price and custom-column restriction states are applied in sequence, then a backup is
 * scheduled, the subscription-check flag is cleared and every auth state listener is reset. The
 * first exception stops the remaining steps and is reported to Crashlytics instead of being
 * thrown.
 */
package com.renvotec.app.data.managers.billing.domain.processor

import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renvotec.app.StockApp
import com.renvotec.app.data.managers.LogManager
import com.renvotec.app.data.managers.backup.BackupManager
import kotlinx.coroutines.launch

class CommonBillingPurchasesChecker(
    private val enablePricesPurchasedProductsChecker: EnablePricesPurchasedProductsChecker,
    private val checkUseCustomColumnsChecker: CheckUseCustomColumnsChecker
) {

    /**
     * This is the process lifecycle scope, so the work is not tied to any single screen.
     */
    private val coroutineScope = ProcessLifecycleOwner.get().lifecycleScope

    /**
     * Returns at once, because the steps run asynchronously in the launched coroutine.
     */
    operator fun invoke() {
        coroutineScope.launch {
            runCatching {
                // The price state is applied first, and the custom-columns check waits for it to
                // finish.
                enablePricesPurchasedProductsChecker()
                checkUseCustomColumnsChecker()

                BackupManager().scheduleBackup(true)

                val app = StockApp.instance!!
                app.subscriptionCheckStarted = false
                Log.d("auto_backup", "notifySubscriptionsListeners")
                LogManager.saveLog("[context] notify subscriptions listeners")
                for (listener in app.authStateListeners) {
                    listener.onAppStateReset()
                }
            }.onFailure {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }
    }
}
