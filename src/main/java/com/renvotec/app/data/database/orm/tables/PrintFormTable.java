/*
 * Builds SQL text for the print_form table, where each row describes a print layout: page size,
 * orientation, margins, page-number styling, header and footer column counts, and the document
 * type it belongs to. Static getters expose the column names, getFormListSql lists the forms of
 * one document type, and getClearSequenceSql resets a table's autoincrement counter.
 * PrintFormBuilder extends the shared Builder for fluent conditions on id, name and document type.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;

public class PrintFormTable extends BaseTable {

    /**
     * getTableName and getScriptTableName return this name. getClearSequenceSql does not use it,
     * because its parameter of the same name shadows this field.
     */
    protected static final String tableName = "print_form";

    static final String builtInColumn = "built_in";
    static final String printDataGridColumn = "print_data_grid";
    static final String printCardByCountColumn = "print_card_by_count";
    static final String printPageNumberColumn = "print_page_number";
    static final String headerColumnCountColumn = "header_column_count";
    static final String printPageBoldFontColumn = "print_page_bold_font";
    static final String printOnSeparatePageColumn = "print_on_separate_page";
    static final String titleColumn = "title";
    static final String orientationColumn = "orientation";
    static final String pageSizeColumn = "page_size";
    static final String pageNumberFontSizeValueColumn = "page_number_font_size_value";
    static final String pageNumberTextAlignmentColumn = "page_number_text_alignment";
    static final String printDeviceColumn = "print_device";
    static final String printViewTypeColumn = "print_view_type";
    static final String footerColumnCountColumn = "footer_column_count";
    static final String pageWidthColumn = "page_width";
    static final String pageHeightColumn = "page_height";
    static final String gridViewSizeColumn = "grid_view_size";
    /**
     * doc_type defaults to 0, and getFormListSql filters on it, so a form inserted without a type
     * appears only in the list for type 0.
     */
    static final String docTypeColumn = "doc_type";
    static final String pageMarginTopColumn = "page_margin_top";
    static final String pageMarginBottomColumn = "page_margin_bottom";
    static final String pageMarginLeftColumn = "page_margin_left";
    static final String pageMarginRightColumn = "page_margin_right";
    /**
     * The name is stored as form_name, and getFormListSql sorts by it.
     */
    static final String nameColumn = "form_name";

    @Override
    public String getCreateTableBodyScript() {
        // Column definitions only, without the table name. Flag columns are integers with 0 or 1
        // defaults. Page width and height default to 83, the margins to -1, the page-number font
        // size to 12, the grid view size to 3, and the header and footer column counts to 1. The
        // text columns have no default and start as null.
        return " " + BaseTable.getIdColumn() + " integer primary key autoincrement, "
                + "built_in integer default 0, print_data_grid integer default 1, print_card_by_count integer default 0, "
                + "print_page_number integer default 1, header_column_count integer default 1, "
                + "print_page_bold_font integer default 0, print_on_separate_page integer default 0, "
                + "title text, orientation text, page_size text, page_number_font_size_value integer default 12, "
                + "page_number_text_alignment text, print_device text, print_view_type text, "
                + "footer_column_count integer default 1, page_width integer default 83, page_height integer default 83, "
                + "grid_view_size integer default 3, doc_type integer default 0, page_margin_top integer default -1, "
                + "page_margin_bottom integer default -1, page_margin_left integer default -1, "
                + "page_margin_right integer default -1, form_name text ";
    }

    public static String getTitleColumn() {
        return titleColumn;
    }

    public static String getOrientationColumn() {
        return orientationColumn;
    }

    public static String getPageSizeColumn() {
        return pageSizeColumn;
    }

    public static String getPageNumberFontSizeValueColumn() {
        return pageNumberFontSizeValueColumn;
    }

    public static String getPageNumberTextAlignmentColumn() {
        return pageNumberTextAlignmentColumn;
    }

    public static String getPrintDeviceColumn() {
        return printDeviceColumn;
    }

    public static String getPrintViewTypeColumn() {
        return printViewTypeColumn;
    }

    public static String getBuiltInColumn() {
        return builtInColumn;
    }

    public static String getPrintDataGridColumn() {
        return printDataGridColumn;
    }

    public static String getPrintCardByCountColumn() {
        return printCardByCountColumn;
    }

    public static String getPrintPageNumberColumn() {
        return printPageNumberColumn;
    }

    public static String getHeaderColumnCountColumn() {
        return headerColumnCountColumn;
    }

    public static String getPrintPageBoldFontColumn() {
        return printPageBoldFontColumn;
    }

    public static String getPrintOnSeparatePageColumn() {
        return printOnSeparatePageColumn;
    }


    public static String getTableName() {
        return tableName;
    }

    public static String getFooterColumnCountColumn() {
        return footerColumnCountColumn;
    }

    public static String getPageWidthColumn() {
        return pageWidthColumn;
    }

    public static String getPageHeightColumn() {
        return pageHeightColumn;
    }

    public static String getGridViewSizeColumn() {
        return gridViewSizeColumn;
    }

    public static String getDocTypeColumn() {
        return docTypeColumn;
    }

    /**
     * docType is inserted as a number, so type 2 gives "select * from print_form where doc_type =
     * 2 order by form_name".
     */
    public static String getFormListSql(int docType) {
        return "select * from " + getTableName() +
                " where " + docTypeColumn + " = " +
                docType + " order by " + nameColumn;
    }

    public static String getNameColumn() {
        return nameColumn;
    }

    public static String getPageMarginTopColumn() {
        return pageMarginTopColumn;
    }

    public static String getPageMarginBottomColumn() {
        return pageMarginBottomColumn;
    }

    public static String getPageMarginLeftColumn() {
        return pageMarginLeftColumn;
    }

    public static String getPageMarginRightColumn() {
        return pageMarginRightColumn;
    }

    /**
     * Creates a new PrintFormTable only to own the inner builder instance.
     */
    public static PrintFormBuilder sqlBuilder() {
        return new PrintFormTable().new PrintFormBuilder();
    }

    /**
     * Sets SQLite's stored AUTOINCREMENT counter for the named table to 0. SQLite then gives the
     * next row one more than the larger of that counter and the table's highest existing id, so
     * numbering restarts at 1 only when the table is empty. The name is quoted as given, so it
     * must contain no single quote.
     */
    public static String getClearSequenceSql(String tableName) {
        return "UPDATE SQLITE_SEQUENCE SET seq = 0 WHERE name = '" + tableName + "';";
    }

    @Override
    public String getScriptTableName() {
        return getTableName();
    }

    /**
     * Follows the same pattern as the other table builders: column methods append the name padded
     * with spaces to sql and return this. where, and, equal and notEqual return PrintFormBuilder,
     * so a chain such as getDocTypeColumn().equal(...) keeps its type.
     */
    public class PrintFormBuilder extends Builder {
        public PrintFormBuilder getIdColumn() {
            sql = sql.concat(" ").concat(PrintFormTable.getIdColumn()).concat(" ");
            return this;
        }

        public PrintFormBuilder where() {
            super.where();
            return this;

        }

        public PrintFormBuilder and() {
            super.and();
            return this;
        }

        public PrintFormBuilder equal(String value) {
            super.equal(value);
            return this;
        }

        public PrintFormBuilder notEqual(String value) {
            super.notEqual(value);
            return this;
        }

        public PrintFormBuilder getNameColumn() {
            sql = sql.concat(" ").concat(PrintFormTable.getNameColumn()).concat(" ");
            return this;
        }

        public PrintFormBuilder getDocTypeColumn() {
            sql = sql.concat(" ").concat(PrintFormTable.getDocTypeColumn()).concat(" ");
            return this;
        }


    }
}
