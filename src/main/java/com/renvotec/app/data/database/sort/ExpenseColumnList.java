/*
 * Sort list for expenses with a single date column, descending by default. It is a string column
 * with no locale collation or case folding, so its term is IFNULL of the date followed by DESC.
 */
package com.renvotec.app.data.database.sort;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.database.orm.tables.ExpensesTable;
import com.renvotec.app.utils.ResUtils;

public class ExpenseColumnList extends ColumnList {

    public ExpenseColumnList() {
        columnsList.add(
                Column.newBuilder()
                        .setColumnId(0)
                        .setColumnPreferenceId(EXPENSE_DATE_PREF)
                        .setColumnName(ExpensesTable.getDateColumn()).setColumnCaption(ResUtils.getString(R.string.date))
                        .setColumnSortType(SortType.stDescending)
                        .setSortTypeArray(ResUtils.getStringArray(R.array.sort_types))
                        .setString(true)
                        .build()
        );
    }
}
