package com.renvotec.app.data.models.filters;

import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Filters products by one custom column: by its text, by the chosen list values, or by a date
 * range (either end may be open).
 */
public class TovarCustomColumnFilter {
    /** NONE means no date range: the text value filters. */
    public enum DateFilterRange {
        NONE,
        BEFORE,
        AFTER,
        BETWEEN
    }

    public String column;
    public String columnValue;
    public final List<TovarCustomListColumnValue> columnValues = new ArrayList<>();
    public boolean isFiltered;
    public boolean isListFieldFiltered;
    public boolean isDateFiltered;
    public Date startDate;
    public Date endDate;

    public DateFilterRange getDateFilterRange() {
        if (startDate != null && endDate != null) {
            return DateFilterRange.BETWEEN;
        }
        if (endDate != null) {
            return DateFilterRange.BEFORE;
        }
        if (startDate != null) {
            return DateFilterRange.AFTER;
        }
        return DateFilterRange.NONE;
    }
}
