/*
 * Expense-list filter with a mode, a date range and a text. Its value and date entries are
 * mirrored under three StringPreference keys.
 */
package com.renvotec.app.data.models.filters;

import com.valrarex.prefswrapper.typedprefs.StringPreference;

import java.util.Date;

public class ExpenseFilter extends BaseFilter {
    public enum FilterType {
        ftDate,
        ftName
    }

    public FilterType filterType;
    public Date startDate;
    public Date endDate;
    public String textFilter;

    /**
     * After the inherited reset, applies the same builder call chain to each of the three expense
     * keys. textFilter becomes an empty string, not null.
     */
    @Override
    public final void clear() {
        super.clear();
        startDate = null;
        endDate = null;
        textFilter = "";
        StringPreference.Builder pref = null;
        pref = StringPreference.c("START_EXPENSE_DATE_FILTER");
        pref.b("");
        pref.a().b();

        pref = StringPreference.c("END_EXPENSE_DATE_FILTER");
        pref.b("");
        pref.a().b();

        pref = StringPreference.c("EXPENSE_VALUE_FILTER");
        pref.b("");
        pref.a().b();
    }

    @Override
    public final void setValueFilter(String valueFilter) {
        this.valueFilter = valueFilter;

        StringPreference.Builder pref = StringPreference.c("EXPENSE_VALUE_FILTER");
        pref.b("");
        pref.a().e(valueFilter);
    }

    /**
     * True when a value filter is set or both dates are set. One date on its own is ignored.
     */
    public final boolean isDateFiltered() {
        return hasValueFilter() || startDate != null && endDate != null;
    }
}
