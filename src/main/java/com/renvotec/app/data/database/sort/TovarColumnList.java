/*
 * Sort list for items: six fixed columns for name, barcode, quantity, description and the two
 * prices, plus custom columns appended through add. getTypedSortColumns puts the item type column
 * ahead of the user's terms, so rows group by type first. Custom columns add terms only when their
 * TovarCustomColumnPreference allows it. Per-column sort types and the column order are both saved
 * and restored.
 */
package com.renvotec.app.data.database.sort;

import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.prefs.TovarCustomColumnPreference;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import java.util.List;

public class TovarColumnList extends ColumnList {

    public String getTypedSortColumns(){
        String typeColumnSort = TovarTable.getTypeColumn();
        String customColumnSort = super.getSortColumns();
        // Example: if only name were sorted ascending, the result is the type column, a comma,
        // then ' IFNULL(name, '')  COLLATE LOCALIZED  ASC '. With no sorted columns it is the type
        // column alone. The type column carries no direction, so it sorts ascending.
        return (TextUtils.isEmpty(customColumnSort) ? typeColumnSort : typeColumnSort + ",") + customColumnSort;
    }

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

    public TovarColumnList() {
        // Name and barcode start sorted ascending, in that order, so by default the ORDER BY after
        // the type column is name, then barcode.
        columnsList.add(
                Column.newBuilder()
                        .setColumnId(0)
                        .setColumnPreferenceId(TOV_NAME_PREF)
                        .setColumnName(TovarTable.getNameLowerColumn())
                        .setColumnCaption(ResUtils.getString(R.string.tovar_name))
                        .setColumnSortType(SortType.stAscending)
                        .setSortTypeArray(ResUtils.getStringArray(R.array.localized_sort_types))
                        .setUseLocale(true)
                        .setString(true)
                        .build()
        );
        // Unlike the barcode column in DocLinesColumnList, this one is flagged as a string and
        // gets IFNULL.
        columnsList.add(
                Column.newBuilder()
                        .setColumnId(1)
                        .setColumnPreferenceId(TOV_BARCODE_PREF)
                        .setColumnName(TovarTable.getBarcodeColumn())
                        .setColumnCaption(ResUtils.getString(R.string.barcode))
                        .setColumnSortType(SortType.stAscending)
                        .setSortTypeArray(ResUtils.getStringArray(R.array.sort_types))
                        .setString(true)
                        .build()
        );
        // No string or number flag, so the quantity expression goes into ORDER BY without IFNULL
        // or CAST.
        columnsList.add(
                Column.newBuilder()
                        .setColumnId(2)
                        .setColumnPreferenceId(TOV_QUANTITY_PREF)
                        .setColumnName(TovarTable.getQuantityColumn())
                        .setColumnCaption(ResUtils.getString(R.string.quantity))
                        .setColumnSortType(SortType.stNone)
                        .setSortTypeArray(ResUtils.getStringArray(R.array.sort_types))
                        .build()
        );
        columnsList.add(
                Column.newBuilder()
                        .setColumnId(3)
                        .setColumnPreferenceId(TOV_DESC_PREF)
                        .setColumnName(TovarTable.getDescriptionColumn())
                        .setColumnCaption(ResUtils.getString(R.string.description))
                        .setColumnSortType(SortType.stNone)
                        .setSortTypeArray(ResUtils.getStringArray(R.array.localized_sort_types))
                        .setCaseInsensitive(true)
                        .setString(true)
                        .build()
        );
        // Neither price column is flagged as a number, so both are sorted by their stored values
        // without CAST.
        columnsList.add(
                Column.newBuilder()
                        .setColumnId(4)
                        .setColumnPreferenceId(PRICE_IN_PREF)
                        .setColumnName(TovarTable.getPriceInColumn())
                        .setColumnCaption(ResUtils.getString(R.string.price_in))
                        .setColumnSortType(SortType.stNone)
                        .setSortTypeArray(ResUtils.getStringArray(R.array.sort_types))
                        .build()
        );
        columnsList.add(
                Column.newBuilder()
                        .setColumnId(5)
                        .setColumnPreferenceId(PRICE_OUT_PREF)
                        .setColumnName(TovarTable.getPriceOutColumn())
                        .setColumnCaption(ResUtils.getString(R.string.price_out))
                        .setColumnSortType(SortType.stNone)
                        .setSortTypeArray(ResUtils.getStringArray(R.array.sort_types))
                        .build()
        );
    }

    @Override
    public void restoreColumnList() {
        // Restores each column's sort type, then reorders the whole list by the ids saved under
        // preference_tovar_column_sort_order; call add first so custom columns take part in both
        // steps.
        super.restoreColumnList();
        StringPreference.Builder pref = StringPreference.c("preference_tovar_column_sort_order");
        pref.b(null);
        restoreSortOrder(pref.a());
    }

    @Override
    public void saveColumnList() {
        super.saveColumnList();
        StringPreference.Builder pref = StringPreference.c("preference_tovar_column_sort_order");
        pref.b(null);
        saveSortOrder(pref.a());
    }

    /**
     * Columns appended here come after the fixed ones until restoreSortOrder moves them;
     * non-internal ones sort through the custom value subquery.
     */
    public void add(List<Column> visibleCustomColumns) {
        columnsList.addAll(visibleCustomColumns);
    }
}
