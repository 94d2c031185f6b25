/*
 * Date-picker listener shared by DocumentActivity and ExpenseActivity, with mode choosing which
 * one. Both branches write the picked year, month and day into a calendar shared with the caller
 * and show the formatted date in the activity's date field. Mode 0 also rejects dates that
 * Document.isDateEditable refuses, while any other mode accepts every date.
 */
package com.renvotec.app.ui.activities.editors;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.GuiUtils;

import java.util.Calendar;
import java.util.Date;

public final class DateSetHandler implements DatePickerDialog.OnDateSetListener {

    public final int mode;
    public final BaseActivity activity;
    public final Calendar calendar;

    public DateSetHandler(BaseActivity baseActivity, Calendar calendar, int i) {
        this.mode = i;
        this.activity = baseActivity;
        this.calendar = calendar;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar calendar = this.calendar;
        BaseActivity baseActivity = this.activity;
        switch (this.mode) {
            case 0:
                // If mode 0 is used with an activity that is not a DocumentActivity, this cast
                // throws ClassCastException.
                DocumentActivity documentActivity = (DocumentActivity) baseActivity;
                documentActivity.getClass();
                // The picker's month is zero-based like Calendar's, so it is set unchanged. The
                // shared calendar keeps its time of day.
                calendar.set(Calendar.YEAR, year);
                // For example, a March pick arrives as month 2, which is Calendar.MARCH.
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                Date time = calendar.getTime();
                // The shared calendar has already been changed by this point. A rejected date
                // stays in it while the text field keeps its previous value and a long error toast
                // appears.
                if (Document.isDateEditable(time)) {
                    documentActivity.dateText.setText(ConvertUtils.formatDate(time));
                    return;
                } else {
                    GuiUtils.showToastResource(R.string.lastyear_date_error, 1);
                    return;
                }
            default:
                // Any mode other than 0 must come with an ExpenseActivity, or this cast throws.
                ExpenseActivity expenseActivity = (ExpenseActivity) baseActivity;
                expenseActivity.getClass();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                expenseActivity.dateEdit.setText(ConvertUtils.formatDate(calendar.getTime()));
                return;
        }
    }
}
