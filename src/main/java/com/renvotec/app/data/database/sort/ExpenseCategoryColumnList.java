/*
 * Sort list for expense categories with one column on the category name, ascending by default. As
 * a locale-aware string column its term is IFNULL of the name with COLLATE LOCALIZED and ASC. The
 * base save and restore methods handle its sort type.
 */
package com.renvotec.app.data.database.sort;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.database.orm.tables.ExpenseCategoriesTable;
import com.renvotec.app.utils.ResUtils;

public class ExpenseCategoryColumnList extends ColumnList {

    public ExpenseCategoryColumnList() {
        columnsList.add(
                Column.newBuilder()
                        .setColumnId(0)
                        .setColumnPreferenceId(EXPENSE_CATEGORY_PREF)
                        .setColumnName(ExpenseCategoriesTable.getCategoryNameColumn())
                        .setColumnCaption(ResUtils.getString(R.string.shop_name))
                        .setColumnSortType(SortType.stAscending)
                        .setSortTypeArray(ResUtils.getStringArray(R.array.localized_sort_types))
                        .setUseLocale(true)
                        .setString(true)
                        .build()
        );
    }
}
