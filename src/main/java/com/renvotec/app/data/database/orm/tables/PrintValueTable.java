/*
 * Builds SQL text for the print_value table, whose rows are the items printed on a form. Each row
 * belongs to a form through form_id and carries a caption, value identity and type, styling, size
 * and sort position. getValuesSql reads a form's items in sort order, getSortSql and
 * getUpdateSortSql read and set positions, and the two delete methods remove items that reference
 * a given custom column id. PrintValueBuilder lets a fluent chain add conditions on id and form
 * id.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.database.orm.BaseTable;

public class PrintValueTable extends BaseTable {

    protected static final String tableName = "print_value";

    /**
     * Holds the id of the owning print_form row; getValuesSql selects by it.
     */
    static final String formIdColumn = "form_id";
    static final String sortColumn = "sort";
    static final String captionColumn = "caption";
    static final String valueIdColumn = "value_id";
    static final String valueTypeColumn = "value_type";
    /**
     * A text column that the delete methods compare against a custom column id.
     */
    static final String valueColumn = "value";
    static final String boldColumn = "bold";
    static final String useFixedHeightColumn = "use_fixed_height";
    static final String useTotalsColumn = "use_totals";
    static final String fontSizeValueColumn = "font_size_value";
    static final String textAlignmentColumn = "text_alignment";
    static final String sortTypeColumn = "sort_type";
    static final String captionBoldColumn = "caption_bold";
    static final String wrapTextColumn = "wrap_text";
    static final String captionFontSizeValueColumn = "caption_font_size_value";
    static final String captionTextAlignmentColumn = "caption_text_alignment";
    static final String widthColumn = "width";
    static final String heightColumn = "height";
    static final String widthMmColumn = "width_mm";
    static final String heightMmColumn = "height_mm";
    static final String showValueUnderBarcodeColumn = "show_value_under_barcode";
    static final String sectionColumn = "section";


    @Override
    public String getCreateTableBodyScript() {
        // Column definitions only. Width and height are real, while their _mm counterparts are
        // integers. Both font sizes default to 12, use_totals and wrap_text to 1, and the other
        // flags and the sort position to 0.
        return " " + BaseTable.getIdColumn() + " integer primary key autoincrement, "
                + "form_id integer, sort integer default 0, caption text, value_id text, value_type text, value text, "
                + "bold integer default 0, use_fixed_height integer default 0, use_totals integer default 1, "
                + "font_size_value integer default 12, text_alignment text, sort_type text, caption_bold integer default 0, "
                + "wrap_text integer default 1, caption_font_size_value integer default 12, caption_text_alignment text, "
                + "width real default 0, height real default 0, width_mm integer default 0, height_mm integer default 0, "
                + "show_value_under_barcode integer default 0, section text ";
    }

    public static String getFormIdColumn() {
        return formIdColumn;
    }

    public static String getTableName() {
        return tableName;
    }

    public static String getSortColumn() {
        return sortColumn;
    }

    public static String getValueTypeColumn() {
        return valueTypeColumn;
    }

    public static String getValueIdColumn() {
        return valueIdColumn;
    }

    public static String getBoldColumn() {
        return boldColumn;
    }

    public static String getCaptionColumn() {
        return captionColumn;
    }
    public static String getUseFixedHeightColumn() {
        return useFixedHeightColumn;
    }

    public static String getUseTotalsColumn() {
        return useTotalsColumn;
    }

    public static String getFontSizeValueColumn() {
        return fontSizeValueColumn;
    }

    public static String getTextAlignmentColumn() {
        return textAlignmentColumn;
    }

    public static String getSortTypeColumn() {
        return sortTypeColumn;
    }

    public static String getCaptionBoldColumn() {
        return captionBoldColumn;
    }

    public static String getWrapTextColumn() {
        return wrapTextColumn;
    }

    public static String getCaptionFontSizeValueColumn() {
        return captionFontSizeValueColumn;
    }

    public static String getCaptionTextAlignmentColumn() {
        return captionTextAlignmentColumn;
    }

    public static String getValueColumn() {
        return valueColumn;
    }

    /**
     * Returns every item of one form, ordered by sort ascending; items with equal sort values come
     * back in no guaranteed order.
     */
    public static String getValuesSql(int formId) {
        return "select * from " + getTableName() + " where " +
                formIdColumn + " = " + formId +
                " order by " + sortColumn;
    }

    /**
     * Returns one row holding the largest sort across all forms, not just one, aliased as sort. On
     * an empty table that value is null.
     */
    public static String getSortSql(){
        return "select max(" + sortColumn + ") " + sortColumn + " from " + getTableName();
    }

    public static String getWidthColumn() {
        return widthColumn;
    }

    public static String getHeightColumn() {
        return heightColumn;
    }

    /**
     * Writes only the given item's position; other items keep their sort values, so a reorder of
     * several items needs one update per item.
     */
    public static String getUpdateSortSql(int valueId, int sort) {
        return "update " + getTableName() + " set sort = " + sort + " where " + BaseTable.getIdColumn() + " = " + valueId;
    }

    public static String getWidthMmColumn() {
        return widthMmColumn;
    }

    public static String getHeightMmColumn() {
        return heightMmColumn;
    }

    /**
     * Matches rows whose value_id is 'viTovarCustomColumn' and whose value equals the id. Because
     * value has text affinity, SQLite turns the number into text before comparing, so a stored '5'
     * matches id 5.
     */
    public static String getDeleteByTovarCustomColumnSql(int tovarCustomColumnId) {
        PrintValueId viNone = PrintValueId.viNone;
        return "delete from " + getTableName() + " where " +
                valueIdColumn + " = 'viTovarCustomColumn' and " +
                valueColumn + " = " + tovarCustomColumnId;
    }

    /**
     * Unlike the method above, this one filters on value_type with 'pvCustomColumn', then compares
     * value with the id in the same way.
     */
    public static String getDeleteByCustomColumnSql(int customColumnId) {
        return "delete from " + getTableName() + " where " +
                valueTypeColumn + " = 'pvCustomColumn' and " +
                valueColumn + " = " + customColumnId;
    }
    /**
     * Produces the same statement as PrintFormTable.getClearSequenceSql: the named table's counter
     * is set to 0, and the next id is one more than the larger of that and the table's highest id.
     */
    public static String getClearSequenceSql(String table) {
        return "UPDATE SQLITE_SEQUENCE SET seq = 0 WHERE name = '" + table + "';";
    }

    public static String getShowValueUnderBarcodeColumn() {
        return showValueUnderBarcodeColumn;
    }

    public static String getSectionColumn() {
        return sectionColumn;
    }

    public static PrintValueBuilder sqlBuilder() {
        return new PrintValueTable().new PrintValueBuilder();
    }

    @Override
    public String getScriptTableName() {
        return getTableName();
    }

    /**
     * Appends this table's id and form_id column names, padded with spaces, to the shared sql
     * text. where is overridden only to return PrintValueBuilder, so getFormIdColumn can follow it
     * in a chain.
     */
    public class PrintValueBuilder extends Builder {

        public PrintValueBuilder getIdColumn() {
            sql = sql.concat(" ").concat(PrintValueTable.getIdColumn()).concat(" ");
            return this;
        }

        public PrintValueBuilder where() {
            super.where();
            return this;

        }

        public PrintValueBuilder getFormIdColumn() {
            sql = sql.concat(" ").concat(PrintValueTable.getFormIdColumn()).concat(" ");
            return this;
        }


    }
}
