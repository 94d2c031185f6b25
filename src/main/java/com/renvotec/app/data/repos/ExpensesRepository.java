/*
 * Maps expense cursor rows into Expense objects and builds the title shown for the expense filter,
 * both through the Expense model it is built with.
 */
package com.renvotec.app.data.repos;

import android.database.Cursor;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.models.filters.ExpenseFilter;
import com.renvotec.app.data.repos.mappers.CloudExpenseMapper;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

public class ExpensesRepository extends BaseRepository {

    public final Expense expense;

    public ExpensesRepository(Expense expense) {
        this.expense = expense;
    }

    /**
     * Only a period filter with both dates set gets a built title. Every other case falls back to
     * filter.valueFilter.
     */
    public final String getFilterTitle() {
        ExpenseFilter documentFilter = expense.filter;
        // A null filterType throws NullPointerException here. Only the date case is handled, so a
        // date filter missing either date falls out of the switch to valueFilter.
        switch (documentFilter.filterType) {
            case ftDate:
                if (documentFilter.startDate != null && documentFilter.endDate != null) {
                    return ResUtils.getString(R.string.docs_filter_period) + " " + ConvertUtils.formatDate(documentFilter.startDate) + " " +
                            ResUtils.getString(R.string.date_interval_separator) + " " + ConvertUtils.formatDate(documentFilter.endDate);
                }
        }
        return documentFilter.valueFilter;
    }

    /**
     * Uses one mapper per row and keeps cursor order. The cursor is closed through the expense
     * model even when mapping throws, and an empty cursor gives an empty list.
     */
    public final ArrayList<Expense> mapExpenses(Cursor cursor) {
        try {
            ArrayList<Expense> expenses = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    CloudExpenseMapper cloudExpenseMapper = new CloudExpenseMapper();
                    expenses.add(cloudExpenseMapper.mapFromCursor(cursor));
                } while (cursor.moveToNext());
            }
            return expenses;
        } finally {
            expense.closeCursor(cursor);
        }
    }
}
