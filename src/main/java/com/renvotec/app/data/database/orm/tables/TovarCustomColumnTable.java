/*
 * Holds the schema and SQL text for the table of user-defined product columns. Each row gives a
 * column's display name, type, assigned spreadsheet column, sort position and a JSON parameter
 * text. Static methods build finished SQL strings by concatenation, inserting ids as numbers and
 * passing text through quoteText. getCreateTableBodyScript and getScriptTableName supply the table
 * definition to BaseTable. The nested builder adds chainable pieces on top of Builder's shared sql
 * string.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;

public class TovarCustomColumnTable extends BaseTable {


    protected static final String tableName = "tovar_custom_columns";
    protected static final String nameColumn = "column_name";
    protected static final String typeColumn = "column_type";
    /**
     * Used only as the alias of count(*) results, so it names no stored column.
     */
    private static final String countColumn = "column_count";
    protected static final String excelColumn = "column_excel";
    protected static final String sortColumn = "column_sort";
    protected static final String jsonParamsColumn = "json_params";


    public static String getNameColumn() {
        return nameColumn;
    }

    public static String getTypeColumn() {
        return typeColumn;
    }

    public static String getTableName() {
        return tableName;
    }

    public static String getCountColumn() {
        return countColumn;
    }

    public static String getSortColumn() {
        return sortColumn;
    }

    public static String getJsonParamsColumn() {
        return jsonParamsColumn;
    }

    public static String getExcelColumn() {
        return excelColumn;
    }

    public static String getColumnListSql() {
        return "select * from " + getTableName() + " order by " + getSortColumn();
    }

    /**
     * Gives one row whose column_sort holds the highest sort value present, or NULL when the table
     * is empty, because SQL max over no rows yields NULL.
     */
    public static String getSortSql() {
        return "select max(" + getSortColumn() + ") " + getSortColumn() + " from " + getTableName();
    }

    public static String getUpdateSortSql(int id, int sort) {
        return "update " + getTableName() + " set " + getSortColumn() + " = " + sort + " where "
                + BaseTable.getIdColumn() + " = " + id;
    }

    public static String getExcelColumnName(int id) {
        return "SELECT " + getExcelColumn() + " FROM " + getTableName() + " WHERE " + BaseTable.getIdColumn() + " = "
                + id;
    }

    /**
     * Counts rows already holding the spreadsheet column columnName. Rows whose value equals
     * excelColumnName are left out, and so are rows still on '-', the default that means no
     * assignment. With columnName B and excelColumnName C, a row holding B is counted and rows
     * holding C or '-' are not.
     */
    public static String getCheckExcelColumnSql(String columnName, String excelColumnName) {
        return "select count(*) as " + getCountColumn() + " from " + getTableName() + " where " + getExcelColumn()
                + " = '" + quoteText(columnName) + "' and " + getExcelColumn() + " <> '" + quoteText(excelColumnName)
                + "' and " + getExcelColumn() + " <> '-'";
    }

    /**
     * Uses the same filter as getCheckExcelColumnSql, but lists the names of the clashing columns
     * instead of counting them.
     */
    public static String geInvalidExcelColumnNameSql(String columnName, String excelColumnName) {
        return "select  " + getNameColumn() + " from " + getTableName() + " where " + getExcelColumn() + " = '"
                + quoteText(columnName) + "' and " + getExcelColumn() + " <> '" + quoteText(excelColumnName)
                + "' and " + getExcelColumn() + " <> '-'";
    }

    public static String getUpdateExcelColumnSql(int id, String columnName) {
        return "update " + getTableName() + " set " + getExcelColumn() + " = '" + quoteText(columnName) + "' where "
                + BaseTable.getIdColumn() + " = " + id;
    }

    /**
     * Doubles single quotes so the text can sit inside a quoted SQL literal, turning O'Neil into
     * O''Neil. String.valueOf turns a null into the text null rather than throwing.
     */
    private static String quoteText(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    public static String getExcelColumnNamesSql() {
        return "select  " + getExcelColumn() + " from " + getTableName() + " where " + getExcelColumn() + " <> '-'";
    }

    public static String getSortSql(int id) {
        return "select " + getSortColumn() + " from " + getTableName() + " where " + BaseTable.getIdColumn() + " = "
                + id;

    }

    /**
     * Builds an alias from the id: for column 7 it is custom_column_7 followed by the id column
     * name.
     */
    public static String getQueryIdColumnName(int columnId) {
        return "custom_column_" + columnId + getIdColumn();
    }

    public static String getCountSql() {
        return "select count(*) as " + getCountColumn() + " from " + getTableName();
    }

    /**
     * The builder is an inner class, so a throwaway outer instance is created just to own it.
     */
    public static TovarCustomColumnBuilder sqlBuilder() {
        return new TovarCustomColumnTable().new TovarCustomColumnBuilder();
    }

    @Override
    public String getCreateTableBodyScript() {
        // New rows default to type ctString, spreadsheet column '-' and sort position 1.
        return " " + BaseTable.getIdColumn()
                + " integer primary key autoincrement, column_name text, column_type text default 'ctString', column_excel text default '-', column_sort integer default 1, json_params text ";
    }

    @Override
    public String getScriptTableName() {
        return tableName;
    }


    /**
     * Each override calls the Builder step and returns this typed as the subclass, so a chain
     * keeps access to the column methods below.
     */
    public class TovarCustomColumnBuilder extends Builder {

        private TovarCustomColumnBuilder() {
            super();
        }

        public TovarCustomColumnBuilder getIdColumn() {
            sql = sql.concat(" ").concat(BaseTable.getIdColumn()).concat(" ");
            return this;
        }

        public TovarCustomColumnBuilder getNameColumn() {
            sql += " " + nameColumn + " ";
            return this;
        }

        @Override
        public TovarCustomColumnBuilder and() {
            super.and();
            return this;
        }

        @Override
        public TovarCustomColumnBuilder equal(String value) {
            super.equal(value);
            return this;
        }

        @Override
        public TovarCustomColumnBuilder notEqual(String value) {
            super.notEqual(value);
            return this;
        }
    }

}
