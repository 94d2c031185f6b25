package com.renvotec.app.data.managers.billing.domain.processor

import com.renvotec.app.StockApp
import com.renvotec.app.data.managers.GetRestrictionStateUseCase
import com.renvotec.app.data.managers.PrefsManager
import com.renvotec.app.data.managers.RestrictionState
import com.renvotec.app.data.managers.RestrictionType

class CheckUseCustomColumnsChecker(private val getRestrictionStateUseCase: GetRestrictionStateUseCase) {
    private val prefsManager: PrefsManager = StockApp.getPrefs()

    suspend operator fun invoke() {
        // The CUSTOM_COLUMNS restriction state is written into showWelcome: ALLOWED sets it true
        // and NOT_ALLOWED sets it false.
        when (getRestrictionStateUseCase.getRestrictionState(RestrictionType.CUSTOM_COLUMNS)) {
            RestrictionState.ALLOWED -> prefsManager.showWelcome.value = true
            RestrictionState.NOT_ALLOWED -> prefsManager.showWelcome.value = false
            // Any other state leaves the setting unchanged
            else -> {}
        }
    }
}
