/*
 * Stores a date picked in the calendar as the dialog's start date and refreshes the masks so that
 * the field shows it.
 */
package com.renvotec.app.ui.fragments.dialog

import com.renvotec.app.data.callbacks.DateSelectCallback
import java.util.Date

internal class StartDateSelectCallback(private val dialog: DateRangePickerDialog) :
    DateSelectCallback {
    override fun onDateSelected(date: Date?) {
        dialog.startDate = date
        dialog.refreshMaskDates()
    }
}
