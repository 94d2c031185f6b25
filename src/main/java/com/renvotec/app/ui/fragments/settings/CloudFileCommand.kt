/*
 * Routes the actions of CloudFileSettingsFragment through one object whose integer mode picks the
 * behavior. As a Setting.Command, execute toggles the image section, opens a dialog or shows a
 * column picker. As a BaseCallback, onComplete rebuilds or reloads the fragment's list, and as a
 * StringResultCallback it stores the CSV delimiter. Dialogs are handed fresh instances with other
 * modes, so one user action can pass through two instances: mode 3 gives a mode 13 instance to the
 * input dialog, and that instance receives the text.
 */
package com.renvotec.app.ui.fragments.settings

import android.text.InputType
import com.renvotec.app.R
import com.renvotec.app.StockApp
import com.renvotec.app.data.beans.ExternalFileType
import com.renvotec.app.data.callbacks.BaseCallback
import com.renvotec.app.data.callbacks.StringResultCallback
import com.renvotec.app.data.managers.PrefsManager
import com.renvotec.app.data.models.SettingProvider
import com.renvotec.app.data.models.settings.Setting
import com.renvotec.app.ui.fragments.BaseFragment
import com.renvotec.app.utils.CloudDialogUtils
import com.renvotec.app.utils.DialogUtils
import com.renvotec.app.utils.ResUtils
import java.util.concurrent.atomic.AtomicReference

/**
 * One class serves several roles selected by mode: completion callback, receiver of the
 * CSV delimiter text, and row command.
 */
class CloudFileCommand(private val fragment: CloudFileSettingsFragment, private val mode: Int) :
    BaseCallback,
    StringResultCallback,
    Setting.Command {
    /**
     * Mode 2 calls buildSettingsList; any other mode, such as 0 or 13, calls reloadSettings
     * instead.
     */
    override fun onComplete() {
        when (mode) {
            2 -> fragment.buildSettingsList()
            else -> fragment.reloadSettings()
        }
    }

    /**
     * Receives the text from the mode 3 dialog, which passes a new instance with mode 13. It
     * stores the CSV delimiter and refreshes.
     */
    override fun onStringResult(result: String) {
        // The `!!` throws if prefsManager is not set; the text is stored exactly as passed in,
        // because this method neither trims it nor checks it for emptiness.
        StockApp.prefsManager!!.saveSharedSetting(SettingProvider.csvDelimiter, result)
        fragment.refreshSettings()
    }

    /**
     * The branch depends only on the mode given at construction; the setting is passed to the
     * picker or dialog helpers, or lends its title to a dialog.
     */
    override fun execute(setting: Setting) {
        when (mode) {
            0 -> {
                // Each tap flips the flag, so two taps in a row expand and then collapse the image
                // section, with a reload after each.
                fragment.imagesExpanded = !fragment.imagesExpanded
                fragment.reloadSettings()
            }
            // Mode 5 passes false to showColumnPicker; modes 6 to 12, 14, 15 and 18 to 22, and any
            // unlisted mode, pass true.
            5 -> fragment.showColumnPicker(setting, false)
            4 -> {
                val firebaseSetting = setting.firebaseSetting
                // With no firebaseSetting nothing happens; with one, getInt must return non-null
                // or the `!!` below throws.
                if (firebaseSetting != null) {
                    val integer = firebaseSetting.getInt()
                    // The entered value comes back to a SettingStringCallback in mode 2, which
                    // saves it through saveSettingValue.
                    CloudDialogUtils.showIntegerDialog(fragment.activity,
                        setting.title,
                        integer!!,
                        false,
                        0, SettingStringCallback(fragment, firebaseSetting, 2))
                }
            }
            // The dialog is prefilled with the current CSV delimiter. The entered text comes back
            // through onStringResult.
            3 -> DialogUtils.showInputDialog(
                fragment.activity,
                setting.title,
                SettingProvider.csvDelimiter.str,
                false,
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
                false, CloudFileCommand(fragment, 13))
            // Shows a single-choice list of external file types. The preselected index is 1 only
            // when the stored type's ordinal is 1; any other ordinal, for example 2, preselects
            // index 0.
            1 -> {run {
                val sourceFragment: BaseFragment = fragment
                val allValues: Array<CharSequence> = (ExternalFileType.getDisplayNames() as List<CharSequence>).toTypedArray()
                val selectedItem = if (ExternalFileType.valueOf(SettingProvider.externalFileType.str).ordinal != 1) 0 else 1
                StockApp.prefsManager!!
                val typeCallback = PrefsManager.getExternalFileType()
                // The same AtomicReference is given to both the item listener and the button
                // listener, so they share one slot for the file type.
                val reference = AtomicReference(typeCallback)
                val listener = CsvTypeClickListener(reference, 0)
                DialogUtils.showSingleChoiceDialog(
                    sourceFragment.activity,
                    ResUtils.getString(R.string.csv_file_type),
                    allValues,
                    selectedItem,
                    listener,
                    SettingDialogClickListener(sourceFragment, reference, 3)
                )
            }
            }
            17 -> fragment.showImageSizeDialog(setting)
            6, 7, 8, 9, 10, 11, 12, 14, 15, 18, 19, 20, 21, 22 -> fragment.showColumnPicker(setting, true)
            else -> fragment.showColumnPicker(setting, true)
        }
    }
}
