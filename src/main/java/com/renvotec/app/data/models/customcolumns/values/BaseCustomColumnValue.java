/*
 * Holds one stored custom-column value as a string and, only when the column's type is ctDate,
 * converts between a user-entered date string and epoch milliseconds. setValue parses input into
 * milliseconds, while getDisplayValue and getDateValue turn the stored milliseconds back into a
 * formatted string or a Joda LocalDate. Empty values and values of other column types pass through
 * untouched, and in that empty case column is not even read.
 */
package com.renvotec.app.data.models.customcolumns.values;

import android.text.TextUtils;

import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.utils.ConvertUtils;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.chrono.ISOChronology;

public class BaseCustomColumnValue<ColumnType extends BaseCustomColumn<ColumnType>> extends DbObject {
    public int valueId;
    public BaseCustomColumn column;
    public String value;

    @Override
    public final int getId() {
        return valueId;
    }

    public String getDisplayValue() {
        if (TextUtils.isEmpty(value) || column.getColumnType() != CustomColumnType.ctDate)
            return value;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(value));
            return ConvertUtils.formatDate(calendar.getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public final LocalDate getDateValue() {
        if (TextUtils.isEmpty(value) || column.getColumnType() != CustomColumnType.ctDate)
            return null;
        try {
            // ISOChronology.getInstance() uses the default time zone, so the calendar day comes
            // from the device's zone.
            return new LocalDate(Long.parseLong(value), ISOChronology.getInstance());
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public void setValue(String value) {
        if (TextUtils.isEmpty(value) || column.getColumnType() != CustomColumnType.ctDate) {
            this.value = value;
        } else {
            // date columns keep their value as epoch milliseconds
            try {
                Date date = ConvertUtils.parseDate(value);
                // A null parse result leaves the previous value in place; only a thrown exception
                // clears it to null.
                if (date != null) {
                    this.value = String.valueOf(date.getTime());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                this.value = null;
            }
        }
    }
}
