/*
 * Bundles many small RxJava and settings callbacks into one class: the mode given to the
 * constructor picks the branch each interface method runs, so one instance serves as an error or
 * result consumer, a mapping function or a setting comparator. In accept most modes surface a
 * Throwable as a toast or a non-fatal report, and one posts a settings change event; apply turns a
 * Boolean result into a Single that succeeds, fails with a localized message or deletes a folder.
 * A mode has a meaning only in the methods that branch on it, and the value passed must have the
 * type its branch casts to.
 */
package com.renvotec.app.data.managers

import com.renvotec.app.R
import com.renvotec.app.data.models.exception.HandleSettingsListException
import com.renvotec.app.data.models.firebase.settings.BooleanSetting
import com.renvotec.app.data.models.firebase.settings.IntegerSetting
import com.renvotec.app.data.models.firebase.settings.Setting
import com.renvotec.app.data.models.firebase.settings.StringSetting
import com.renvotec.app.events.SettingsChangeEvent
import com.renvotec.app.utils.FileUtils
import com.renvotec.app.utils.GuiUtils
import com.renvotec.app.utils.ResUtils

import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleError

import org.greenrobot.eventbus.EventBus
import com.renvotec.app.utils.reportNonFatal
import com.renvotec.app.utils.outlines.DeleteFolderSource

class MultiModeHandler(private val mode: Int) : Consumer<Any?>, Setting.ModifiedHandler,
    com.renvotec.app.data.models.settings.Setting.Command, Function<Any?, Any?> {

    /**
     * Each branch casts the value to the type it expects; a value of another type makes the cast
     * throw instead of reaching the handler.
     */
    override fun accept(value: Any?) {
        when (mode) {
            0 -> GuiUtils.showToastOrDefault((value as Throwable).localizedMessage)
            1 -> reportNonFatal(value as Throwable)
            9 -> {
                val settings: List<*> = value as List<*>
                // An empty list posts nothing, so subscribers only receive events carrying at
                // least one setting.
                if (!settings.isEmpty()) {
                    val bus = EventBus.getDefault()
                    val event = SettingsChangeEvent()
                    event.settings = settings
                    bus.post(event)
                }
            }
            // The error is wrapped in HandleSettingsListException before reporting, so it is
            // reported under that type rather than its own.
            10 -> reportNonFatal(HandleSettingsListException(value as Throwable))
            16 -> GuiUtils.showToastOrDefault((value as Throwable).localizedMessage)
            21 -> reportNonFatal(value as Throwable)
            18 -> (value as Boolean).javaClass
            28 -> reportNonFatal(value as Throwable)
            22 -> reportNonFatal(value as Throwable)
            24 -> GuiUtils.showToastOrDefault((value as Throwable).localizedMessage)
            23 -> GuiUtils.showToastOrDefault((value as Throwable).localizedMessage)
            25 -> GuiUtils.showToastOrDefault((value as Throwable).localizedMessage)
            26 -> GuiUtils.showToastOrDefault((value as Throwable).localizedMessage)
            // Prints the trace and shows the fixed error_export string rather than the throwable's
            // own message.
            27 -> {
                (value as Throwable).printStackTrace()
                GuiUtils.showToastResource(R.string.error_export, 1)
            }
            20 -> value as Boolean?
            else -> reportNonFatal(value as Throwable)
        }
    }

    /**
     * Only the Boolean modes build a new Single; the else branch hands a list back unchanged, and
     * null passes too, while any other type throws on the cast.
     */
    override fun apply(response: Any): Any? {
        when (mode) {
            14 -> {
                return if ((response as Boolean) == true) {
                    Single.just(true)
                } else {
                    // The failed Single carries the restore_failed text as its message, which a
                    // toast consumer such as mode 0 shows through localizedMessage.
                    SingleError<Any?>(Functions.justCallable(Throwable(ResUtils.getString(R.string.restore_failed))))
                }
            }
            15 -> {
                return if (response as Boolean) {
                    Single.just(true)
                } else {
                    SingleError<Any?>(Functions.justCallable(Throwable(ResUtils.getString(R.string.backup_failed))))
                }
            }
            17 -> {
                // Same result as mode 14; comparing with java.lang.Boolean.TRUE behaves like the
                // plain true check.
                return if (java.lang.Boolean.TRUE == response as Boolean) {
                    Single.just(true)
                } else {
                    SingleError<Any?>(Functions.justCallable(Throwable(ResUtils.getString(R.string.restore_failed))))
                }
            }
            11 -> return if ((response as Boolean) == true) {
                // True deletes the images directory through a Single built on DeleteFolderSource;
                // false skips deletion and emits false.
                SingleCreate<Any?>(DeleteFolderSource(FileUtils.getImagesDir()))
            } else {
                Single.just(false)
            }
            12 -> return if ((response as Boolean) == true) {
                val storageDirPath = FileUtils.storageDirPath
                // The folder name is appended straight to the images directory string, with no
                // separator added here.
                SingleCreate<Any?>(DeleteFolderSource(FileUtils.getImagesDir() + "doc_attachments"))
            } else {
                Single.just(false)
            }
            13 -> return if ((response as Boolean) == true) {
                val storageDirPath = FileUtils.storageDirPath
                SingleCreate<Any?>(DeleteFolderSource(FileUtils.getImagesDir() + "expense_attachments"))
            } else {
                Single.just(false)
            }
            else -> return response as List<*>?
        }
    }

    /**
     * Modes 2 to 6 choose a specific comparator; any other mode, including those meant for accept
     * or apply, falls through to the alternative string comparison.
     */
    override fun isModified(oldSetting: Setting, newSetting: Any?): Boolean {
        return when (mode) {
            2 -> BooleanSetting.isBoolModified(oldSetting, newSetting)
            3 -> BooleanSetting.isBoolModifiedAlt(oldSetting, newSetting)
            4 -> IntegerSetting.isIntModifiedAlt(oldSetting, newSetting)
            5 -> IntegerSetting.isIntModified(oldSetting, newSetting)
            6 -> StringSetting.isStrModified(oldSetting, newSetting)
            else -> StringSetting.isStrModifiedAlt(oldSetting, newSetting)
        }
    }

    /**
     * Has no effect in any mode.
     */
    override fun execute(setting: com.renvotec.app.data.models.settings.Setting) {
    }

}
