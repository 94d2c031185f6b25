/*
 * Sort list for documents with a date column, descending by default, and a document number column,
 * unsorted by default. getFullSortColumns always ends the ORDER BY with the document id
 * descending, so rows that tie on the chosen keys still come out in a fixed order.
 */
package com.renvotec.app.data.database.sort;

import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.utils.ResUtils;

public class DocumentColumnList extends ColumnList {

    public DocumentColumnList() {
        columnsList.add(
                Column.newBuilder()
                        .setColumnId(0)
                        .setColumnPreferenceId(DOC_DATE_PREF)
                        .setColumnName(DocumentTable.getDocDateColumn())
                        .setColumnCaption(ResUtils.getString(R.string.date))
                        .setColumnSortType(SortType.stDescending)
                        .setSortTypeArray(ResUtils.getStringArray(R.array.sort_types))
                        .setString(true)
                        .build()
        );
        columnsList.add(
                Column.newBuilder()
                        .setColumnId(1)
                        .setColumnPreferenceId(DOC_ID_PREF)
                        .setColumnName(DocumentTable.getDocNumColumn())
                        .setColumnCaption(ResUtils.getString(R.string.doc_id))
                        .setColumnSortType(SortType.stNone)
                        .setSortTypeArray(ResUtils.getStringArray(R.array.sort_types))
                        .build()
        );
    }

    public String getFullSortColumns(){
        // Example: with only the date d sorted, the result is ' IFNULL(d, '')  DESC ' followed by
        // a comma and the id column with desc; with nothing sorted it is the id term alone.
        String fullSortColumns = DocumentTable.getFullIdColumn() + " desc";
        String customSortColumns = super.getSortColumns();
        return customSortColumns + (TextUtils.isEmpty(customSortColumns) ? fullSortColumns : "," + fullSortColumns);
    }
}
