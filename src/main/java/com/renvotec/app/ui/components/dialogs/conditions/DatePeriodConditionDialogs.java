/*
 * Opens a date range dialog for a period report's conditions. It starts from the conditions' own
 * start and end dates, and uses the current time for either one that is null. A TaskDispatcher
 * built with the emitter and conditions receives the chosen range.
 */
package com.renvotec.app.ui.components.dialogs.conditions;

import app.tasks.TaskDispatcher;

import com.renvotec.app.data.models.reports.reportConditions.PeriodReportConditions;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.DialogUtils;

import io.reactivex.SingleEmitter;

import java.util.Calendar;
import java.util.Date;

public class DatePeriodConditionDialogs {
    public static void showDatePeriodDialog(BaseActivity activity, PeriodReportConditions conditions, SingleEmitter emitter) {
        // Both defaults come from the same Calendar instant. If both dates are null, the dialog
        // opens on a range from now to now.
        Calendar calendar = Calendar.getInstance();
        Date defaultStart = calendar.getTime();
        Date defaultEnd = calendar.getTime();

        Date startDate = conditions.startDate;
        Date start = startDate != null ? startDate : defaultStart;
        Date endDate = conditions.endDate;
        Date end = endDate != null ? endDate : defaultEnd;

        // 21 is passed to TaskDispatcher along with the emitter and conditions.
        DialogUtils.showDateRangeDialog(activity, start, end, new TaskDispatcher(21, emitter, conditions));
    }
}
