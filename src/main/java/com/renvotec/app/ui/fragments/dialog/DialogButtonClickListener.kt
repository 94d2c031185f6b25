/*
 * Acts as the button listener for several dialogs, with an integer mode choosing how the untyped
 * target is cast and used. Column mode compares the edited report columns with the originals
 * position by position and calls the dialog callback's onDismiss only when something differs.
 * Result mode forwards the pressed button to a DialogResult and dismisses. Chart mode re-submits
 * the callback's current axis settings, and any other mode opens this app's system settings page.
 */
package com.renvotec.app.ui.fragments.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.renvotec.app.data.beans.ReportColumn
import com.renvotec.app.data.callbacks.ChartAxisesCallBack
import com.renvotec.app.data.callbacks.DialogResult
import com.renvotec.app.utils.StringUtils

// Mode 0: report columns dialog, 1: dialog result, 2: chart axes callback, other: app settings
class DialogButtonClickListener(
    private val target: Any,
    private val mode: Int
) : DialogInterface.OnClickListener {

    /**
     * target must match the type that mode expects, or the cast throws ClassCastException on click.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> onColumnsDialogButtonClick(dialog, which)
            1 -> onDialogResultButtonClick(dialog, which)
            // The pressed button is ignored here, so any button re-applies the settings.
            2 -> onMapReportsPickerButtonClick()
            else -> onPermissionDeniedButtonClick()
        }
    }

    private fun onPermissionDeniedButtonClick() {
        // The package: scheme with the context's package name points the details settings screen
        // at this app; FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
        // activity.
        val appSettingsIntent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + (target as Context).packageName)
        )
            .addCategory(Intent.CATEGORY_DEFAULT)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        (target as Context).startActivity(appSettingsIntent)
    }

    private fun onMapReportsPickerButtonClick() {
        val callback = target as ChartAxisesCallBack
        // Passes the callback its own current values, so configure runs with whatever state the
        // callback already holds.
        callback.configure(callback.xAxisType, callback.yAxisType, callback.chartType, callback.chartLimiting)
    }

    private fun onDialogResultButtonClick(dialog: DialogInterface, which: Int) {
        (target as DialogResult<*>).onDialogResult(which)
        dialog.dismiss()
    }

    private fun onColumnsDialogButtonClick(dialog: DialogInterface?, which: Int) {
        val reportColumnsDialog = target as ReportColumnsDialog
        var equals = true // Делаем допущение, что массивы равны
        // A different column count counts as a change without comparing any items.
        if (reportColumnsDialog.columns.size == reportColumnsDialog.originalColumns.size) {
            try {
                for (i in 0 until reportColumnsDialog.columns.size) {
                    val column = reportColumnsDialog.columns[i] as ReportColumn // Текущая колонка
                    val oldColumn =
                            reportColumnsDialog.originalColumns[i] as ReportColumn // Оригинальная колонка

                    if (!StringUtils.isEqual(column.title, oldColumn.title)) {// Проверка заголовков
                        equals = false
                        break
                    } else if (column.columnType !== oldColumn.columnType) {// Проверка типов
                        equals = false
                        break
                    } else if (column.visible != oldColumn.visible) {// Проверка видимости
                        equals = false
                        break
                    } else if (column.position != oldColumn.position) {// Проверка позиций
                        equals = false
                        break
                    }
                }
            } catch (e: Exception) {
                equals = false
                e.printStackTrace()
            }
        } else {
            equals = false
        }

        if (!equals) {
            reportColumnsDialog.callback.onDismiss()
        }
    }
}
