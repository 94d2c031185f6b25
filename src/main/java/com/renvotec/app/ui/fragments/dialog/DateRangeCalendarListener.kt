/*
 * Opens the calendar picker for the start or end date of a DateRangePickerDialog, seeded with the
 * stored date or today, and passes the matching callback that writes the picked date back.
 */
package com.renvotec.app.ui.fragments.dialog

import android.view.View
import com.renvotec.app.utils.DialogUtils
import java.util.Calendar

/**
 * Mode 0 picks the start date; any other value picks the end date.
 */
internal class DateRangeCalendarListener(
    private val dialog: DateRangePickerDialog,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (mode == 0) {
            onStartDateButtonClick()
        } else {
            onEndDateButtonClick()
        }
    }

    private fun onEndDateButtonClick() {
        DialogUtils.showDateSelectDialog(
            dialog.activity, if (dialog.endDate == null) Calendar.getInstance() else Calendar.getInstance()
                .also { it.time = dialog.endDate!! }, EndDateSelectCallback(dialog)
        )
    }

    private fun onStartDateButtonClick() {
        DialogUtils.showDateSelectDialog(
            dialog.activity,
            if (dialog.startDate == null) Calendar.getInstance() else Calendar.getInstance()
                .also { it.time = dialog.startDate!! },
            StartDateSelectCallback(dialog)
        )
    }
}
