/*
 * Holds an ordered list of columns and turns those that are sorted and enabled into an SQL ORDER
 * BY fragment. Subclasses fill columnsList in their constructors, and isEnabled lets a subclass
 * drop terms. Each column's sort type is saved as Gson JSON under its own preference key. The list
 * order is saved separately as a JSON array of preference ids and restored with a stable sort.
 */
package com.renvotec.app.data.database.sort;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ColumnList {

    /**
     * Subclasses add their columns here; the order of this list is the order of terms in the ORDER
     * BY fragment.
     */
    protected List<Column> columnsList;
    public static final String TOV_NAME_PREF = "tov_name_pref";
    public static final String TOV_BARCODE_PREF = "tov_barcode_pref";
    public static final String TOV_QUANTITY_PREF = "tov_quantity_pref";
    public static final String TOV_DESC_PREF = "tov_desc_pref";
    public static final String DOC_DATE_PREF = "doc_date_pref";
    public static final String DOC_ID_PREF = "doc_id_pref";
    public static final String PRICE_IN_PREF = "price_in_pref";
    public static final String PRICE_OUT_PREF = "price_out_pref";
    public static final String STORE_NAME_PREF = "store_name_pref";
    public static final String EXPENSE_CATEGORY_PREF = "expense_category_pref";
    public static final String EXPENSE_DATE_PREF = "expense_date_pref";
    public static final String CONTRAS_NAME_PREF = "contras_name_pref";
    public static final String DOC_LINE_DESC_PREF = "doc_line_desc_pref";
    public static final String DOC_LAST_ADDED_PREF = "doc_last_added_pref";
    public static final String DOC_LINE_TOV_NAME_PREF = "doc_line_tov_name_pref";
    public static final String DOC_LINE_TOV_BARCODE_PREF = "doc_line_tov_barcode_pref";
    public static final String DOC_LINE_LAST_ADDED_PREF = "doc_line_last_added_pref";

    /**
     * Columns with these ids sort by their own columnName. Any other id is treated as a custom
     * column and sorted through the value subquery.
     */
    private static final ArrayList<String> internalColumnIds = new ArrayList<>(
            Arrays.asList(TOV_NAME_PREF, TOV_DESC_PREF, TOV_BARCODE_PREF, TOV_QUANTITY_PREF, DOC_LINE_DESC_PREF,
                    CONTRAS_NAME_PREF, DOC_DATE_PREF, DOC_ID_PREF, DOC_LAST_ADDED_PREF, DOC_LINE_TOV_NAME_PREF,
                    DOC_LINE_TOV_BARCODE_PREF, DOC_LINE_LAST_ADDED_PREF, STORE_NAME_PREF, EXPENSE_DATE_PREF, EXPENSE_CATEGORY_PREF,
                    PRICE_IN_PREF, PRICE_OUT_PREF)
    );

    /**
     * The base list keeps every sorted column; DocLinesColumnList and TovarColumnList override
     * this to filter custom columns.
     */
    public boolean isEnabled(Column column){
        return true;
    }

    public ColumnList() {
        columnsList = new ArrayList<>();
    }

    /**
     * Result has no ORDER BY keyword and is empty when no column is both sorted and enabled.
     */
    public String getSortColumns(){
        if (columnsList == null)
            return "";

        StringBuilder sortColumns = new StringBuilder();
        // The separator stays empty until the first term is written, so skipped columns never
        // leave a stray comma.
        String comma = "";

        for (Column column :
                this.columnsList) {
            if (!column.isSorted() || !isEnabled(column))
                continue;

            String colesa;
            // Internal columns sort by their own expression; any other column sorts by the
            // subquery value column built from its columnId.
            if (isInternalColumn(column)){
                colesa = column.getColumnName();
            } else {
                colesa = TovarCustomColumnValueTable.getSubqueryValueColumnName(column.getColumnId());
            }

            // Example for a locale-aware ascending string column named n: n becomes ' IFNULL(n,
            // '') ', then gets ' COLLATE LOCALIZED ' and finally ' ASC ' appended.
            if (column.isString()){
                colesa = " IFNULL(" + colesa + ", '') ";
            } else if (column.isNumber()){
                colesa = " CAST(" + colesa + " AS INTEGER) ";
            }

            if (column.isCaseInsensitive()){
                colesa = " LOWER(" + colesa + ") ";
            }
            if (column.isUseLocale()){
                colesa = colesa + " COLLATE LOCALIZED ";
            }

            // Any other sort type reaching here adds no direction, so the database's default
            // ascending order applies.
            switch (column.getColumnSortType()){
                case stAscending:
                    colesa = colesa + " ASC ";
                    break;
                case stDescending:
                    colesa = colesa + " DESC ";
                    break;
            }

            sortColumns.append(comma);
            sortColumns.append(colesa);
            comma = ",";
        }

        return sortColumns.toString();
    }

    public boolean isInternalColumn(Column column) {
        return internalColumnIds.contains(column.getColumnPreferenceId());
    }

    /**
     * Records only the order of preference ids, not sort types, as a JSON array handed to the
     * preference's e method.
     */
    public void saveSortOrder(StringPreference preference) {
        ArrayList<String> orderedList = new ArrayList<>();
        for (Column column : columnsList) {
            orderedList.add(column.getColumnPreferenceId());
        }
        preference.e(new Gson().toJson(orderedList));
    }

    /**
     * Reorders columnsList to match a saved JSON array of preference ids; nothing changes when d
     * returns null.
     */
    public void restoreSortOrder(StringPreference preference) {
        String prefval = preference.d();

        if (prefval == null){
            return;
        }

        Gson gson = new Gson();
        Type orderListType = new TypeToken<List<String>>() {
        }.getType();
        List<String> orderList = (List<String>) gson.fromJson(prefval, TypeToken.get(orderListType));
        // The fallback index is the larger of the list size and the saved array size, so unsaved
        // columns always go after every saved one.
        int sortSize = Math.max(columnsList.size(), orderList == null ? 0 : orderList.size());

        // Collections.sort is stable, so columns sharing the fallback index keep their current
        // relative order. Example: saved ["b","a"] with columns a, b, c gives indices 1, 0 and 3,
        // so the result is b, a, c.
        Collections.sort(columnsList, new ListOrderComparator<>(orderList, sortSize, 0));
    }

    public void saveColumnList(){
        final String prefix = "";
        saveTagColumnList(prefix, columnsList);
    }

    /**
     * Each column is written as its full Gson JSON under the key tag plus preference id; a null
     * preference id yields tag plus the text null.
     */
    public void saveTagColumnList(String tag, List<Column> columnsList){
        for (Column column: columnsList) {
            Gson gson = new Gson();
            String prefVal = gson.toJson(column);
            StringPreference.Builder pref = StringPreference.c(new StringBuilder(tag).append(column.getColumnPreferenceId()).toString());
            pref.b(null);
            pref.a().e(prefVal);
            Log.d("save_sort_column", "save column = " + column.getColumnName() + " prefId = " + column.getColumnPreferenceId() + " prefValue = " + prefVal);
        }
    }

    public void saveColumnList(String tag){
        saveTagColumnList(tag, columnsList);
    }

    public void restoreColumnList(){
        final String prefix = "";
        restoreTagColumnList(prefix);
    }

    /**
     * Only the sort type is copied from the saved JSON, while caption, name, flags and sort type
     * array keep their constructor values. Columns without a saved value keep their defaults, and
     * columns added after this call are not restored.
     */
    public void restoreTagColumnList(String tag){
        for (Column column: columnsList) {
            Gson gson = new Gson();
            StringPreference.Builder pref = StringPreference.c(new StringBuilder(tag).append(column.getColumnPreferenceId()).toString());
            pref.b(null);
            String prefVal = pref.a().d();
            if (prefVal == null){
                continue;
            }
            // Primitives.wrap returns a non-primitive class unchanged, so this is a plain cast to
            // Column.
            Column tmpColumn = Primitives.wrap(Column.class).cast(gson.fromJson(prefVal, TypeToken.get(Column.class)));
            if (tmpColumn != null){
                Log.d("save_sort_column", "restore column = " + column.getColumnName() + " prefId = " + column.getColumnPreferenceId() + " prefValue = " + prefVal);
                column.setColumnSortType(tmpColumn.getColumnSortType());
            }
        }
    }

    public List<Column> getColumnsList() {
        return columnsList;
    }

    /**
     * Matches sorted columns by columnName and ignores isEnabled; an empty name list gives false.
     */
    public boolean hasSortColumns(List<String> sortColumns){
        for (Column column: columnsList) {
            for (String sortColumnName :
                    sortColumns) {
                if (column.isSorted() && column.getColumnName().equals(sortColumnName)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike hasSortColumns, this respects isEnabled, because it goes through getSortColumns.
     */
    public boolean hasSorted(){
        return getSortColumns().length() > 0;
    }

    // Columns missing from the saved order go after all saved ones.
    public static int compareByPreference(List orderedList, int sortSize, Column currentColumn, Column nextColumn) {
        // Example with orderedList ["x","y"] and sortSize 3: a column with id y gets 1 and one
        // with an unknown id gets 3, so y sorts first.
        int currentColumnIndex = orderedList.indexOf(currentColumn.getColumnPreferenceId());
        int nextColumnIndex = orderedList.indexOf(nextColumn.getColumnPreferenceId());

        if (currentColumnIndex == -1) currentColumnIndex = sortSize;
        if (nextColumnIndex == -1) nextColumnIndex = sortSize;
        return Integer.compare(currentColumnIndex, nextColumnIndex);
    }
}
