package com.renvotec.app.utils.helpers;

import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.params.DateJsonParams;
import com.renvotec.app.data.models.customcolumns.values.BaseCustomColumnValue;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Checks whether the date custom column value of a tovar
 * falls within the configured warning threshold in days.
 *
 * Days difference is calculated as (date - today).
 */
public class ExpiryWarningHelper {

    /**
     * Returns true when the date stored in {@code dateValue} is no more
     * than the configured number of days away from today.
     *
     * @param dateValue             The custom column value holding the expiry/date.
     * @return true if the cell should be highlighted.
     */
    public static boolean isExpiring(BaseCustomColumnValue dateValue) {
        // dateValue must be non-null. Column type and params are checked before any date math.
        BaseCustomColumn column = dateValue.column;
        // Only applies to TovarCustomColumn
        if (!(column instanceof TovarCustomColumn)) {
            return false;
        }
        TovarCustomColumn tovarColumn = (TovarCustomColumn) column;
        if (!tovarColumn.isDateType()) {
            return false;
        }
        DateJsonParams params = (DateJsonParams) tovarColumn.jsonParams;
        // The warning applies only when params.showTime is set. params.dateOrder then serves as
        // the day threshold.
        if (params == null || !params.showTime) {
            return false;
        }
        return isDateWithinDays(dateValue.getDateValue(), params.dateOrder);
    }

    /**
     * Core calculation: is the given {@code date} at most
     * {@code days} days after today?
     */
    public static boolean isDateWithinDays(LocalDate date, int days) {
        if (date == null) {
            return false;
        }
        LocalDate today = new LocalDate();
        // Counts whole days from today, in the default time zone, to date. Past dates give a
        // negative count and always pass. With days 3, a date 3 days ahead returns true and one 4
        // days ahead returns false.
        int daysDiff = Days.daysBetween(today, date).getDays();
        // diff <= days  →  date is within the warning window
        return daysDiff <= days;
    }
}
