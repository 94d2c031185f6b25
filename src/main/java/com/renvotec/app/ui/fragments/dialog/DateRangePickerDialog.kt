package com.renvotec.app.ui.fragments.dialog

import android.content.res.ColorStateList
import android.text.TextUtils
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.renvotec.app.R
import com.renvotec.app.ui.activities.BaseActivity
import com.renvotec.app.ui.components.LocaleDateInputMask
import com.renvotec.app.ui.fragments.lists.TovarFragmentCallbacks
import com.renvotec.app.utils.ColorUtils
import java.util.Date

/**
 * Holds the chosen start and end dates. Either may be null, and the button listeners mutate them
 * directly.
 */
class DateRangePickerDialog(
    context: BaseActivity,
    var startDate: Date?,
    var endDate: Date?,
    listener: TovarFragmentCallbacks?
) {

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
     * Call this after every date change so the masked fields show the current dates.
     */
    fun refreshMaskDates() {
        startMask?.date = startDate
        endMask?.date = endDate
    }

    /**
     * Makes the end icon a clear button shown only while the field has text. The layout must
     * already contain an EditText, or the !! below throws.
     */
    fun addEndClearButton(inputLayout: TextInputLayout) {
        inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        inputLayout.setEndIconDrawable(R.drawable.ic_clear_black_24dp)
        val editText = inputLayout.editText
        // This sets the initial visibility, and the watcher added below keeps it in sync.
        val isVisible = !TextUtils.isEmpty(editText?.text)
        inputLayout.setEndIconVisible(isVisible)
        val tintColor =
            ColorUtils.getThemeColor(
                R.attr.stockTextColor
            )
        inputLayout.endIconTintList = ColorStateList.valueOf(tintColor)
        editText!!.addTextChangedListener(EndIconTextWatcher(inputLayout))
        inputLayout.setEndIconOnClickListener(DateRangeButtonListener(inputLayout, this))
    }

    interface OnDateRangeSelectedListener {
        fun onDateRangeSelected(startDate: Date?, endDate: Date?)
    }

}
