/*
 * Handles the clear icon of one date field and the OK button of the date range dialog. The
 * constructor used fixes the mode and the type held in target, which onClick later casts back. OK
 * parses both masked fields and checks the range, and only then writes the dates to
 * DateRangePickerDialog, notifies its listener and dismisses.
 */
package com.renvotec.app.ui.fragments.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.renvotec.app.R
import com.renvotec.app.ui.components.LocaleDateInputMask
import com.renvotec.app.utils.GuiUtils
import com.renvotec.app.utils.ResUtils
import java.util.Date

// Mode 0 confirms the dialog, mode 1 clears the date field of an input layout
internal class DateRangeButtonListener : View.OnClickListener {
    private var mode = 0

    private val dialog: DateRangePickerDialog
    /**
     * An AlertDialog in mode 0 and a TextInputLayout in mode 1.
     */
    private var target: Any

    constructor(
        inputLayout: TextInputLayout,
        dateRangePickerDialog: DateRangePickerDialog
    ) : super() {
        mode = 1

        dialog = dateRangePickerDialog
        this.target = inputLayout
    }

    constructor(
        alertDialog: AlertDialog,
        dateRangePickerDialog: DateRangePickerDialog
    ) : super() {

        dialog = dateRangePickerDialog
        target = alertDialog
    }

    override fun onClick(v: View?) {
        if (mode == 0) {
            onOkButtonClick()
        } else {
            onEndIconButtonClick()
        }
    }

    private fun onEndIconButtonClick() {
        val inputLayout = target as TextInputLayout
        val editText = inputLayout.editText
        // Fields are matched by identity against the dialog's own fields, so only the matching
        // stored date is cleared.
        if (editText == dialog.startEditText) {
            dialog.startDate = null
            editText?.setText("")
        } else if (editText == dialog.endEditText) {
            dialog.endDate = null
            editText?.setText("")
        }
    }

    private fun onOkButtonClick() {
        val startValue = dialog.startEditText?.text?.toString()
        val endValue = dialog.endEditText?.text?.toString()
        var startDate: Date? = null
        // Empty text leaves the date null; any text must parse, or else a toast shows and the
        // dialog stays open.
        if (!startValue.isNullOrEmpty()) {
            startDate = dialog.startMask?.parseDate()
            if (startDate == null || startDate is LocaleDateInputMask.InvalidDate) {
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.error_date_entered))
                return
            }
        }
        var endDate: Date? = null
        if (!endValue.isNullOrEmpty()) {
            endDate = dialog.endMask?.parseDate()
            if (endDate == null || endDate is LocaleDateInputMask.InvalidDate) {
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.error_date_entered))
                return
            }
        }
        // Needs at least one date and an end not before the start: start on the 10th with end on
        // the 10th passes, an end on the 9th fails, and two empty fields fail.
        if ((startDate != null || endDate != null) && (startDate == null || endDate == null || !endDate.before(
                startDate
            ))
        ) {
            dialog.startDate = startDate
            dialog.endDate = endDate
            dialog.listener?.onDateRangeSelected(startDate, endDate)
            (target as AlertDialog).dismiss()
        } else {
            GuiUtils.showToastOrDefault(ResUtils.getString(R.string.error_date_entered))
        }
    }
}
