/*
 * Holds one stored value of a custom column together with that column's definition, and converts
 * date values between their stored form and a display string. For date-typed columns the raw value
 * is epoch milliseconds; getValue and setValue convert to and from a locale date string, while
 * getRawValue and setRawValue bypass conversion.
 */
package com.renvotec.app.data.models.customu441olumns.values;

import android.text.TextUtils;

import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.customu441olumns.BaseCustomColumn;
import com.renvotec.app.utils.ConvertUtils;

import java.util.Calendar;
import java.util.Date;

public class BaseCustomColumnValue<ColumnType extends BaseCustomColumn<ColumnType>> extends DbObject {

    /**
     * Stored form written to the database and Bundle by subclasses, so for date columns it must
     * hold epoch milliseconds as a decimal string.
     */
    protected String value;

    private ColumnType customColumn;

    public ColumnType getCustomColumn() {
        return customColumn;
    }

    public String getRawValue() {
        return value;
    }

    /**
     * A non-empty date value is parsed as a long and formatted for the locale; a raw value such as
     * "abc" fails Long.parseLong and yields null. The custom column must be set whenever the value
     * is non-empty.
     */
    public String getValue() {
        if (!TextUtils.isEmpty(value) && getCustomColumn().getType() == CustomColumnType.ctDate) {
            try {
                Calendar c1 = Calendar.getInstance();
                c1.setTimeInMillis(Long.parseLong(value));
                return ConvertUtils.dateToLocaleStr(c1.getTime());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return value;
    }

    public void setCustomColumn(ColumnType customColumn) {
        this.customColumn = customColumn;
    }

    public void setRawValue(String value) {
        this.value = value;
    }

    /**
     * Inverse of getValue: when the parser returns null, the previous value is kept, while a
     * thrown exception clears it to null.
     */
    public void setValue(String value) {
        if (!TextUtils.isEmpty(value) && getCustomColumn().getType() == CustomColumnType.ctDate) {
            try {
                Date date = ConvertUtils.localeStrToDate(value);
                if (date != null) {
                    this.value = String.valueOf(date.getTime());
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.value = null;
            }
            return;
        }
        this.value = value;
    }
}
