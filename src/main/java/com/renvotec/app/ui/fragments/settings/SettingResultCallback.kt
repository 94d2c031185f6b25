/*
 * Hands a dialog's result for one Setting back to a BaseSettingsFragment: text is saved onto the
 * setting's firebaseSetting, and integers go to saveIntSetting.
 */
package com.renvotec.app.ui.fragments.settings

import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback
import com.renvotec.app.data.callbacks.StringResultCallback
import com.renvotec.app.data.managers.StockControlManager
import com.renvotec.app.data.models.settings.Setting

class SettingResultCallback(private val fragment: BaseSettingsFragment, private val setting: Setting, private val mode: Int) :
    IntegerSimpleResultCallback,
    StringResultCallback {
    override fun onStringResult(result: String) {
        val firebaseSetting = setting.firebaseSetting
        if (firebaseSetting != null) {
            fragment.saveSettingValue(firebaseSetting, result)
        }
        // The periodic check is scheduled after every string result, even when the setting has no
        // firebaseSetting and nothing was saved.
        StockControlManager.schedulePeriodicCheck()
    }

    override fun onIntegerResult(result: Int) {
        // Both branches make the same call, so the mode does not change how an integer result is
        // handled.
        when (mode) {
            0 -> fragment.saveIntSetting(setting, result)
            else -> fragment.saveIntSetting(setting, result)
        }
    }
}
