/*
 * Defines the sortable columns for each list screen: documents, expenses, expense categories,
 * goods, counterparties, stores and document lines. It turns such a list into the body of an SQL
 * ORDER BY clause, and saves and restores each column's sort direction as JSON in string
 * preferences. Column.getColumnPreferenceId supplies the preference key, optionally prefixed by a
 * tag, so one column definition can hold separate settings under different tags. A typical cycle
 * is: create a list, restore it to apply stored directions, build the sort string for a query, and
 * save after the user changes directions.
 */
package com.renvotec.app.data.database;

import com.google.gson.Gson;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.database.orm.tables.ContragentTable;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.database.orm.tables.ExpenseCategoriesTable;
import com.renvotec.app.data.database.orm.tables.ExpensesTable;
import com.renvotec.app.data.database.orm.tables.StoreTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import java.util.ArrayList;
import java.util.List;

public class ColumnList {

    /**
     * These values become preference keys. Changing one makes any setting stored under the old key
     * unreachable.
     */
    public static final String TOV_DESC_PREF  = "tov_desc_pref";
    public static final String PRICE_IN_PREF  = "price_in_pref";
    public static final String PRICE_OUT_PREF = "price_out_pref";
    public static final String TOV_QUANTITY_PREF = "tov_quantity_pref";
    public static final String TOV_NAME_PREF = "tov_name_pref";
    public static final String TOV_BARCODE_PREF = "tov_barcode_pref";

    public static final String DOC_DATE_PREF = "doc_date_pref";
    public static final String DOC_ID_PREF = "doc_id_pref";

    public static final String EXPENSE_CATEGORY_PREF = "expense_category_pref";
    public static final String EXPENSE_DATE_PREF = "expense_date_pref";


    public static final String CONTRAS_NAME_PREF = "contras_name_pref";
    public static final String STORE_NAME_PREF = "store_name_pref";
    public static final String DOC_LINE_TOV_NAME_PREF = "doc_line_tov_name_pref";
    public static final String DOC_LINE_TOV_BARCODE_PREF = "doc_line_tov_barcode_pref";
    public static final String DOC_LINE_DESC_PREF = "doc_line_desc_pref";

    /**
     * Joins one term per column whose sort type is not stNone, in list order, without the ORDER BY
     * keyword. For a localized ascending column n followed by a case-insensitive descending column
     * d, the result is "n COLLATE LOCALIZED  ASC , LOWER(d)  DESC ". A null list, or one where
     * every column is stNone, yields "".
     */
    public String getSortColumnsString(List<Column> columns){
        StringBuilder result = new StringBuilder();
        if (columns!=null) {
            for (Column column : columns) {
                if (column.getColumnSortType() != SortType.stNone) {
                    String expression;
                    if(column.isCaseInsensitive()) {
                        expression = " LOWER(" + column.getColumnName() + ") ";
                    }else{
                        expression = column.getColumnName();
                    }
                    // Only the first sorting column is written without a leading comma.
                    if (result.toString().equals("")) {
                        result = new StringBuilder(expression);
                    } else {
                        result.append(",").append(expression);
                    }
                    // The collation goes after the column or LOWER() expression and before the
                    // direction keyword.
                    if(column.isUseLocale()){
                        result.append(" COLLATE LOCALIZED ");
                    }
                    // A sort type matching neither case adds no direction keyword, which leaves
                    // SQL's default order.
                    switch (column.getColumnSortType()) {
                        case stAscending : {
                            result.append(" ASC ");
                            break;
                        }

                        case stDescending : {
                            result.append(" DESC ");
                            break;
                        }
                    }

                }
            }
        }

        return result.toString();
    }

    /**
     * Returns true as soon as a sorting column's name equals any entry of field; matching is exact
     * and case-sensitive on the SQL name. An empty field list, or no sorting column among those
     * named, gives false.
     */
    public boolean hasSortColumns(List<Column> columns, List<String> field){
        for (Column column : columns) {
            for(String columnName : field){
                if (column.getColumnSortType() != SortType.stNone &&
                     column.getColumnName().equals(columnName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Saves with no tag prefix, so the keys are the bare preference ids.
     */
    public void saveColumnList(List<Column> columns){
        saveTagColumnList("", columns);
    }

    /**
     * Restore copies back only the sort type. Names, captions, flags and label arrays keep their
     * freshly built values, so resource changes take effect. A missing preference reads as null
     * and leaves the default direction in place.
     */
    public void restoreTagColumnList(String tag, List<Column> columns){
        for (Column column : columns) {
            Gson gson = new Gson();
            // The key is built the same way saveTagColumnList builds it, so a tag must match
            // between save and restore.
            StringPreference stringPreference = StringPreference.builder(tag + column.getColumnPreferenceId()).setDefaultValue(null).build();
            String serializedColumn = stringPreference.getValue();
            if (serializedColumn != null){
                Column srlzColumn = gson.fromJson(serializedColumn, Column.class);
                if (srlzColumn != null) {
                    column.setColumnSortType(srlzColumn.getColumnSortType());
                }
            }
        }
    }

    /**
     * Each column is stored whole as JSON, including caption and label array, under tag plus its
     * preference id. Saving again overwrites the earlier value.
     */
    public void saveTagColumnList(String tag, List<Column> columns){
        for (Column column : columns) {
            Gson gson = new Gson();
            String serializedColumn = gson.toJson(column);
            StringPreference stringPreference = StringPreference.builder(tag + column.getColumnPreferenceId()).setDefaultValue(null).build();
            stringPreference.setValue(serializedColumn);
        }
    }

    /**
     * Restores with no tag prefix, matching saveColumnList.
     */
    public void restoreColumnList(List<Column> columns){
        restoreTagColumnList("", columns);
    }

    /**
     * Documents sort by date descending by default, with document number off until chosen. The i++
     * calls give ids 0 and 1.
     */
    public List<Column> createDocColumnList(){
        List<Column> list = new ArrayList<>();

        int i = 0;
        list.add(Column.newBuilder()
                .setColumnId(i++)
                .setColumnPreferenceId(DOC_DATE_PREF)
                .setColumnName(DocumentTable.getDocDateColumn())
                .setColumnCaption(ResUtils.getString(R.string.caption_date))
                .setColumnSortType(SortType.stDescending)
                .setSortTypeArray(ResUtils.getStringArray(R.array.sort_items))
                .build());

        list.add(Column.newBuilder()
                .setColumnId(i++)
                .setColumnPreferenceId(DOC_ID_PREF)
                .setColumnName(DocumentTable.getDocNumColumn())
                .setColumnCaption(ResUtils.getString(R.string.caption_doc_id))
                .setColumnSortType(SortType.stNone)
                .setSortTypeArray(ResUtils.getStringArray(R.array.sort_items))
                .build());

        return list;
    }

    /**
     * Expenses have one column, date descending by default.
     */
    public List<Column> createExpenseColumnList(){
        List<Column> list = new ArrayList<>();

        int i = 0;
        list.add(Column.newBuilder()
                .setColumnId(i++)
                .setColumnPreferenceId(EXPENSE_DATE_PREF)
                .setColumnName(ExpensesTable.getDateColumn())
                .setColumnCaption(ResUtils.getString(R.string.caption_date))
                .setColumnSortType(SortType.stDescending)
                .setSortTypeArray(ResUtils.getStringArray(R.array.sort_items))
                .build());

        return list;
    }

    /**
     * Category names sort ascending with localized collation, and use the alphabet sort labels.
     */
    public List<Column> createExpenseCategoriesSortColumnList(){
        List<Column> list = new ArrayList<>();

        int i = 0;
        list.add(Column.newBuilder()
                .setColumnId(i++)
                .setColumnPreferenceId(EXPENSE_CATEGORY_PREF)
                .setColumnName(ExpenseCategoriesTable.getCategoryNameColumn())
                .setColumnCaption(ResUtils.getString(R.string.caption_name))
                .setColumnSortType(SortType.stAscending)
                .setSortTypeArray(ResUtils.getStringArray(R.array.sort_items_alphabet))
                .setUseLocale(true)
                .build());

        return list;
    }

    /**
     * Goods sort by name ascending, then barcode ascending, so rows with equal names fall back to
     * barcode order. Quantity, description and prices start unsorted. Description is the only
     * column here that is case-insensitive, so it is sorted through LOWER().
     */
    public List<Column> createTovarColumnList(){
        List<Column> list = new ArrayList<>();

        int i = 0;
        list.add(Column.newBuilder()
                .setColumnId(i++)
                .setColumnPreferenceId(TOV_NAME_PREF)
                .setColumnName(TovarTable.getNameLowerColumn())
                .setColumnCaption(ResUtils.getString(R.string.caption_tov_name))
                .setColumnSortType(SortType.stAscending)
                .setSortTypeArray(ResUtils.getStringArray(R.array.sort_items_alphabet))
                .setUseLocale(true)
                .build());

        list.add(Column.newBuilder()
                .setColumnId(i++)
                .setColumnPreferenceId(TOV_BARCODE_PREF)
                .setColumnName(TovarTable.getBarcodeColumn())
                .setColumnCaption(ResUtils.getString(R.string.caption_barcode))
                .setColumnSortType(SortType.stAscending)
                .setSortTypeArray(ResUtils.getStringArray(R.array.sort_items))
                .build());

        list.add(Column.newBuilder()
                .setColumnId(i++)
                .setColumnPreferenceId(TOV_QUANTITY_PREF)
                .setColumnName(TovarTable.getQuantityColumn())
                .setColumnCaption(ResUtils.getString(R.string.caption_quantity))
                .setColumnSortType(SortType.stNone)
                .setSortTypeArray(ResUtils.getStringArray(R.array.sort_items))
                .build());

        list.add(Column.newBuilder()
                .setColumnId(i++)
                .setColumnPreferenceId(TOV_DESC_PREF)
                .setColumnName(TovarTable.getDescriptionColumn())
                .setColumnCaption(ResUtils.getString(R.string.caption_description))
                .setColumnSortType(SortType.stNone)
                .setSortTypeArray(ResUtils.getStringArray(R.array.sort_items_alphabet))
                .setCaseInsensitive(true)
                .build());

        list.add(Column.newBuilder()
                .setColumnId(i++)
                .setColumnPreferenceId(PRICE_IN_PREF)
                .setColumnName(TovarTable.getPriceInColumn())
                .setColumnCaption(ResUtils.getString(R.string.caption_price_in))
                .setColumnSortType(SortType.stNone)
                .setSortTypeArray(ResUtils.getStringArray(R.array.sort_items))
                .build());

        list.add(Column.newBuilder()
                .setColumnId(i++)
                .setColumnPreferenceId(PRICE_OUT_PREF)
                .setColumnName(TovarTable.getPriceOutColumn())
                .setColumnCaption(ResUtils.getString(R.string.caption_price_out))
                .setColumnSortType(SortType.stNone)
                .setSortTypeArray(ResUtils.getStringArray(R.array.sort_items))
                .build());

        return list;
    }

    /**
     * One localized, ascending name column for counterparties.
     */
    public List<Column> createContrasColumnList(){
        List<Column> list = new ArrayList<>();

        int i = 0;
        list.add(Column.newBuilder()
                .setColumnId(i++)
                .setColumnPreferenceId(CONTRAS_NAME_PREF)
                .setColumnName(ContragentTable.getNameLowerColumn())
                .setColumnCaption(ResUtils.getString(R.string.caption_name))
                .setColumnSortType(SortType.stAscending)
                .setSortTypeArray(ResUtils.getStringArray(R.array.sort_items_alphabet))
                .setUseLocale(true)
                .build());

        return list;
    }

    /**
     * One localized, ascending name column for stores.
     */
    public List<Column> createStoresColumnList(){
        List<Column> list = new ArrayList<>();

        int i = 0;
        list.add(Column.newBuilder()
                .setColumnId(i++)
                .setColumnPreferenceId(STORE_NAME_PREF)
                .setColumnName(StoreTable.getNameLowerColumn())
                .setColumnCaption(ResUtils.getString(R.string.caption_name))
                .setColumnSortType(SortType.stAscending)
                .setSortTypeArray(ResUtils.getStringArray(R.array.sort_items_alphabet))
                .setUseLocale(true)
                .build());

        return list;
    }

    /**
     * Every document-line column starts as stNone, so getSortColumnsString returns "" until a
     * direction is restored or set. Column names come from both TovarTable and DocLineTable.
     */
    public List<Column> createDocLineColumnList(){
        List<Column> list = new ArrayList<>();

        int i = 0;
        list.add(Column.newBuilder()
                .setColumnId(i++)
                .setColumnPreferenceId(DOC_LINE_TOV_NAME_PREF)
                .setColumnName(TovarTable.getNameLowerColumn())
                .setColumnCaption(ResUtils.getString(R.string.caption_tov_name))
                .setColumnSortType(SortType.stNone)
                .setSortTypeArray(ResUtils.getStringArray(R.array.sort_items_alphabet))
                .setUseLocale(true)
                .build());

        list.add(Column.newBuilder()
                .setColumnId(i++)
                .setColumnPreferenceId(DOC_LINE_TOV_BARCODE_PREF)
                .setColumnName(TovarTable.getBarcodeColumn())
                .setColumnCaption(ResUtils.getString(R.string.caption_barcode))
                .setColumnSortType(SortType.stNone)
                .setSortTypeArray(ResUtils.getStringArray(R.array.sort_items))
                .build());

        // This reuses TOV_QUANTITY_PREF from the goods list. Without differing tags, both lists
        // read and write the same stored value.
        list.add(Column.newBuilder()
                .setColumnId(i++)
                .setColumnPreferenceId(TOV_QUANTITY_PREF)
                .setColumnName(DocLineTable.getFullQuantityColumn())
                .setColumnCaption(ResUtils.getString(R.string.caption_quantity))
                .setColumnSortType(SortType.stNone)
                .setSortTypeArray(ResUtils.getStringArray(R.array.sort_items))
                .build());

        list.add(Column.newBuilder()
                .setColumnId(i++)
                .setColumnPreferenceId(DOC_LINE_DESC_PREF)
                .setColumnName(TovarTable.getDescriptionColumn())
                .setColumnCaption(ResUtils.getString(R.string.caption_description))
                .setColumnSortType(SortType.stNone)
                .setSortTypeArray(ResUtils.getStringArray(R.array.sort_items_alphabet))
                .setCaseInsensitive(true)
                .build());

        return list;
    }

}
