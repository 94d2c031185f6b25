/*
 * Keeps the price feature in line with the PRICE restriction state. When prices are restricted,
 * the current enabled flag is saved into the price-was-used preference and prices are turned off.
 * When prices are allowed again, they are re-enabled only if they are off and the saved flag shows
 * they were on. Any other state leaves both values unchanged.
 */
package com.renvotec.app.data.managers.billing.domain.processor

import android.util.Log
import com.renvotec.app.StockApp
import com.renvotec.app.data.managers.GetRestrictionStateUseCase
import com.renvotec.app.data.managers.PrefsManager
import com.renvotec.app.data.managers.RestrictionState
import com.renvotec.app.data.managers.RestrictionType
import com.renvotec.app.data.prefs.AppPrefs

class EnablePricesPurchasedProductsChecker(private val getRestrictionStateUseCase: GetRestrictionStateUseCase) {

    companion object {
        private const val LOG_TAG = "EnablePricesChecker"
    }

    private val prefsManager: PrefsManager = StockApp.prefsManager!!

    suspend operator fun invoke() {
        when (getRestrictionStateUseCase.getRestrictionState(RestrictionType.PRICE)) {
            RestrictionState.ALLOWED -> {
                Log.d(LOG_TAG, "Enable prices: ${prefsManager.pricesEnabled.value} priceWasUsed: ${AppPrefs.getPriceWasUsed().value}")
                // For example, a user who had prices on when they were restricted gets them back,
                // and a user who had them off keeps them off.
                if (!prefsManager.pricesEnabled.value && AppPrefs.getPriceWasUsed().value) {
                    Log.d(LOG_TAG, "Enable prices")
                    prefsManager.enablePrices()
                }
            }
            RestrictionState.NOT_ALLOWED -> {
                Log.d(LOG_TAG, "Disable prices")
                // This value is saved before disablePrices runs, so it records whether prices were
                // on beforehand.
                AppPrefs.getPriceWasUsed().value = prefsManager.pricesEnabled.value
                prefsManager.disablePrices()
            }
            // Any other state leaves the price settings unchanged
            else -> {}
        }
    }
}
