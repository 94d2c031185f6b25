/*
 * Sort list for document lines: five fixed columns for item name, barcode, quantity, description
 * and insertion id, plus custom columns appended through add. Custom columns add ORDER BY terms
 * only when their TovarCustomColumnPreference allows it. Per-column sort types and the column
 * order are both saved and restored, the order under its own preference key.
 */
package com.renvotec.app.data.database.sort;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.prefs.TovarCustomColumnPreference;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import java.util.List;

public class DocLinesColumnList extends ColumnList {

    @Override
    public boolean isEnabled(Column column) {
        // Internal ids always pass; any other column is kept only when d, called on
        // getVisiblePreference of a TovarCustomColumnPreference built from its id and name,
        // returns true.
        if (isInternalColumn(column)){
            return true;
        }

        TovarCustomColumnPreference visibilityPreference = new TovarCustomColumnPreference(column.getColumnId(), column.getColumnName());

        return visibilityPreference.getVisiblePreference().d();
    }

    public DocLinesColumnList() {
        columnsList.add(
                Column.newBuilder()
                        .setColumnId(0)
                        .setColumnPreferenceId(DOC_LINE_TOV_NAME_PREF)
                        .setColumnName(TovarTable.getNameLowerColumn())
                        .setColumnCaption(ResUtils.getString(R.string.tovar_name))
                        .setColumnSortType(SortType.stNone)
                        .setSortTypeArray(ResUtils.getStringArray(R.array.localized_sort_types))
                        .setUseLocale(true)
                        .setString(true)
                        .build()
        );
        // No string or number flag, so the barcode expression goes into ORDER BY without IFNULL or
        // CAST.
        columnsList.add(
                Column.newBuilder()
                        .setColumnId(1)
                        .setColumnPreferenceId(DOC_LINE_TOV_BARCODE_PREF)
                        .setColumnName(TovarTable.getBarcodeColumn())
                        .setColumnCaption(ResUtils.getString(R.string.barcode))
                        .setColumnSortType(SortType.stNone)
                        .setSortTypeArray(ResUtils.getStringArray(R.array.sort_types))
                        .build()
        );
        columnsList.add(
                Column.newBuilder()
                        .setColumnId(2)
                        .setColumnPreferenceId(TOV_QUANTITY_PREF)
                        .setColumnName(DocLineTable.getFullQuantityColumn())
                        .setColumnCaption(ResUtils.getString(R.string.quantity))
                        .setColumnSortType(SortType.stNone)
                        .setSortTypeArray(ResUtils.getStringArray(R.array.sort_types))
                        .build()
        );
        // Case-insensitive but with no locale collation, so its term is LOWER over IFNULL of the
        // description, with no COLLATE.
        columnsList.add(
                Column.newBuilder()
                        .setColumnId(3)
                        .setColumnPreferenceId(DOC_LINE_DESC_PREF)
                        .setColumnName(TovarTable.getDescriptionColumn())
                        .setColumnCaption(ResUtils.getString(R.string.description))
                        .setColumnSortType(SortType.stNone)
                        .setSortTypeArray(ResUtils.getStringArray(R.array.localized_sort_types))
                        .setCaseInsensitive(true)
                        .setString(true)
                        .build()
        );
        // The only column sorted by default, so lines come out in ascending id order until the
        // user picks another sort.
        columnsList.add(
                Column.newBuilder()
                        .setColumnId(4)
                        .setColumnPreferenceId(DOC_LINE_LAST_ADDED_PREF)
                        .setColumnName(DocLineTable.getFullIdColumn())
                        .setColumnCaption(ResUtils.getString(R.string.last_added))
                        .setColumnSortType(SortType.stAscending)
                        .setSortTypeArray(ResUtils.getStringArray(R.array.sort_types))
                        .build()
        );
    }

    @Override
    public void restoreColumnList() {
        // Sort types are restored first, then the list is reordered by the ids saved under
        // preference_doc_column_sort_order; columns appended through add after this call take part
        // in neither step.
        super.restoreColumnList();
        StringPreference.Builder pref = StringPreference.c("preference_doc_column_sort_order");
        pref.b(null);
        restoreSortOrder(pref.a());
    }

    @Override
    public void saveColumnList() {
        // Writes each column's JSON and then the current list order, so the next restoreColumnList
        // finds both.
        super.saveColumnList();
        StringPreference.Builder pref = StringPreference.c("preference_doc_column_sort_order");
        pref.b(null);
        saveSortOrder(pref.a());
    }

    /**
     * Appended columns whose preference ids are not internal sort through the custom value
     * subquery and are filtered by isEnabled.
     */
    public void add(List<Column> visibleColumnsList) {
        columnsList.addAll(visibleColumnsList);
    }
}
