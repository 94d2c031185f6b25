/*
 * Sort list for stores with one column on the lowered store name, ascending by default. As a
 * locale-aware string column, its term is IFNULL of the name followed by COLLATE LOCALIZED and
 * ASC.
 */
package com.renvotec.app.data.database.sort;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.database.orm.tables.StoreTable;
import com.renvotec.app.utils.ResUtils;

public class StoresColumnList extends ColumnList {

    public StoresColumnList() {
        columnsList.add(
                Column.newBuilder()
                        .setColumnId(0)
                        .setColumnPreferenceId(STORE_NAME_PREF)
                        .setColumnName(StoreTable.getNameLowerColumn()).setColumnCaption(ResUtils.getString(R.string.shop_name))
                        .setColumnSortType(SortType.stAscending)
                        .setSortTypeArray(ResUtils.getStringArray(R.array.localized_sort_types))
                        .setUseLocale(true)
                        .setString(true)
                        .build()
        );
    }
}
