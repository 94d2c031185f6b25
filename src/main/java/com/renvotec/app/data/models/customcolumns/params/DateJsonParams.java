/*
 * Holds the display settings for a date column and gives them value equality. equals and hashCode
 * use the same six fields, so two separately loaded params with matching settings compare equal,
 * which TovarCustomColumn.equals relies on through Objects.equals.
 */
package com.renvotec.app.data.models.customcolumns.params;

import java.util.Objects;

public class DateJsonParams extends JsonParams {
    public boolean showTime;
    public int dateOrder;
    public int firstDay;
    public boolean useSeparator;
    public String format;
    public int maxLength;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check, unlike instanceof, means an instance of a subclass never equals a
        // plain DateJsonParams.
        if (o == null || getClass() != o.getClass()) return false;
        DateJsonParams that = (DateJsonParams) o;
        if (showTime != that.showTime) return false;
        if (dateOrder != that.dateOrder) return false;
        if (firstDay != that.firstDay) return false;
        if (useSeparator != that.useSeparator) return false;
        if (maxLength != that.maxLength) return false;
        return Objects.equals(format, that.format);
    }

    @Override
    public final int hashCode() {
        int result = (showTime ? 1 : 0);
        result = 31 * result + dateOrder;
        result = 31 * result + firstDay;
        result = 31 * result + (useSeparator ? 1 : 0);
        result = 31 * result + (format != null ? format.hashCode() : 0);
        result = 31 * result + maxLength;
        return result;
    }
}
