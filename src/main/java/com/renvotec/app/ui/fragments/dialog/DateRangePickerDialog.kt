/*
 * Holds the chosen start and end dates and builds an AlertDialog with two masked date fields for
 * editing them. show inflates the layout, binds a LocaleDateInputMask to each field and copies the
 * stored dates into them. Listeners from this package then change that state: a long press opens a
 * calendar whose callback updates a date and calls refreshMaskDates, the clear icon nulls one
 * date, and OK validates before calling the listener.
 */
package com.renvotec.app.ui.fragments.dialog

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.renvotec.app.R
import com.renvotec.app.ui.activities.BaseActivity
import com.renvotec.app.ui.components.LocaleDateInputMask
import com.renvotec.app.ui.fragments.lists.TovarFragmentCallbacks
import com.renvotec.app.utils.ColorUtils
import java.util.Date

class DateRangePickerDialog(
    context: BaseActivity,
    var startDate: Date?,
    var endDate: Date?,
    listener: TovarFragmentCallbacks?
) {

    /**
     * The masks and edit texts stay null until show runs; the button listeners read them through
     * these fields.
     */
    @JvmField
    var startMask: LocaleDateInputMask? = null

    @JvmField
    var endMask: LocaleDateInputMask? = null

    val activity: BaseActivity = context

    val listener: OnDateRangeSelectedListener? = listener

    @JvmField
    var startEditText: EditText? = null

    @JvmField
    var endEditText: EditText? = null

    /**
     * Pushes both stored dates into their masks, which is how a calendar pick reaches the field
     * text.
     */
    fun refreshMaskDates() {
        startMask?.setDate(startDate)
        endMask?.setDate(endDate)
    }

    fun addEndClearButton(inputLayout: TextInputLayout) {
        inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        inputLayout.setEndIconDrawable(R.drawable.ic_clear_black_24dp)
        val editText = inputLayout.editText
        val isVisible = !TextUtils.isEmpty(editText?.text)
        // The clear icon starts visible only when the field has text; the watcher added below
        // keeps it in step with later edits.
        inputLayout.setEndIconVisible(isVisible)
        val tintColor =
            ColorUtils.getThemeColor(
                R.attr.stockTextColor
            )
        inputLayout.setEndIconTintList(ColorStateList.valueOf(tintColor))
        // Throws if the layout has no edit text.
        editText!!.addTextChangedListener(EndIconTextWatcher(inputLayout))
        inputLayout.setEndIconOnClickListener(DateRangeButtonListener(inputLayout, this))
    }

    /**
     * Builds the two date fields, each with a clear icon and a calendar picker, and shows the
     * dialog. OK is wired on show so that it validates before the dialog closes.
     */
    fun show() {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_date_range, null)
        val startLayout = view.findViewById<TextInputLayout>(R.id.date_range_start)!!
        val endLayout = view.findViewById<TextInputLayout>(R.id.date_range_end)!!
        startEditText = startLayout.editText
        endEditText = endLayout.editText
        startMask = LocaleDateInputMask(startEditText!!)
        endMask = LocaleDateInputMask(endEditText!!)
        refreshMaskDates()
        addEndClearButton(startLayout)
        addEndClearButton(endLayout)
        startEditText!!.setOnLongClickListener { DateRangeCalendarListener(this, 0).onClick(it); true }
        endEditText!!.setOnLongClickListener { DateRangeCalendarListener(this, 1).onClick(it); true }
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.date_filter)
            .setView(view)
            .setPositiveButton(R.string.button_ok, null)
            .setNegativeButton(R.string.button_cancel, null)
            .create()
        // The show listener is set before show so that it runs on the first display.
        dialog.setOnShowListener(DateRangePickerShowListener(dialog, this))
        dialog.show()
    }

    interface OnDateRangeSelectedListener {
        fun onDateRangeSelected(startDate: Date?, endDate: Date?)
    }

}
