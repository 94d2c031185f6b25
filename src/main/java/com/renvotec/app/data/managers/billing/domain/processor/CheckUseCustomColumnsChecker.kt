package com.renvotec.app.data.managers.billing.domain.processor

import com.renvotec.app.StockApp
import com.renvotec.app.data.managers.GetRestrictionStateUseCase
import com.renvotec.app.data.managers.PrefsManager
import com.renvotec.app.data.managers.RestrictionState
import com.renvotec.app.data.managers.RestrictionType
import com.renvotec.app.data.models.SettingProvider

class CheckUseCustomColumnsChecker(private val getRestrictionStateUseCase: GetRestrictionStateUseCase) {
    private val prefsManager: PrefsManager = StockApp.prefsManager!!

    suspend operator fun invoke() {
        // The CUSTOM_COLUMNS restriction state is written into canUseCustomColumns: ALLOWED sets it true
        // and NOT_ALLOWED sets it false.
        when (getRestrictionStateUseCase.getRestrictionState(RestrictionType.CUSTOM_COLUMNS)) {
            RestrictionState.ALLOWED -> SettingProvider.canUseCustomColumns.value = true
            RestrictionState.NOT_ALLOWED -> SettingProvider.canUseCustomColumns.value = false
            // Any other state leaves the setting unchanged
            else -> {}
        }
    }
}
