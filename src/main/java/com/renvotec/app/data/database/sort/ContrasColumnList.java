/*
 * Sort list for counterparties with one column on the lowered name expression, ascending by
 * default. It is a string column with locale collation, so its term is IFNULL of the name followed
 * by COLLATE LOCALIZED and ASC.
 */
package com.renvotec.app.data.database.sort;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.database.orm.tables.ContragentTable;
import com.renvotec.app.utils.ResUtils;

public class ContrasColumnList extends ColumnList {

    public ContrasColumnList() {
        columnsList.add(
                Column.newBuilder()
                        .setColumnId(0)
                        .setColumnPreferenceId(CONTRAS_NAME_PREF)
                        .setColumnName(ContragentTable.getNameLowerColumn())
                        .setColumnCaption(ResUtils.getString(R.string.shop_name))
                        .setColumnSortType(SortType.stAscending)
                        .setSortTypeArray(ResUtils.getStringArray(R.array.localized_sort_types))
                        .setUseLocale(true)
                        .setString(true)
                        .build()
        );
    }
}
