/*
 * Saves a dialog's text result onto one firebase Setting through the fragment's saveSettingValue.
 */
package com.renvotec.app.ui.fragments.settings

import com.renvotec.app.data.callbacks.StringResultCallback
import com.renvotec.app.data.models.firebase.settings.Setting

class SettingStringCallback(private val fragment: BaseSettingsFragment, private val mSetting: Setting, private val mode: Int) : StringResultCallback {
    override fun onStringResult(result: String) {
        // All three branches make the same call, so any mode value, including unlisted ones, saves
        // the result unchanged.
        when (mode) {
            0 -> fragment.saveSettingValue(mSetting, result)
            1 -> fragment.saveSettingValue(mSetting, result)
            else -> fragment.saveSettingValue(mSetting, result)
        }
    }

}
