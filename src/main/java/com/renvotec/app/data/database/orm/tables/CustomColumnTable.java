/*
 * Defines the table of user-defined custom columns. Each row holds a name, a type, one visibility
 * flag per document type, a sort position and a spreadsheet column mapping. Static methods build
 * select, count and update SQL over these fields. getDocType turns a document type number into the
 * flag column that the filtered list query tests. The inner builder adds fluent column tokens on
 * top of BaseTable.Builder.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;

public class CustomColumnTable extends BaseTable {

    protected static final String tableName = "custom_columns";
    protected static final String nameColumn = "column_name";
    protected static final String typeColumn = "column_type";
    protected static final String innerDocColumn = "column_inner_doc";
    protected static final String outerDocColumn = "column_outer_doc";
    protected static final String inventDocColumn = "column_invent_doc";
    protected static final String moveDocColumn = "column_move_doc";
    protected static final String sortColumn = "column_sort";
    /**
     * Holds the spreadsheet column that a custom column maps to. The default '-' means no mapping,
     * and the spreadsheet queries below skip it.
     */
    protected static final String excelColumn = "column_excel";
    /**
     * This is not a table column. It is the alias given to count(*) results in
     * getCheckExcelColumnSql and getCountSql.
     */
    private static final String countColumn = "column_count";

    public static String getTableName() {
        return tableName;
    }

    public static String getInnerDocColumn() {
        return innerDocColumn;
    }

    public static String getInventDocColumn() {
        return inventDocColumn;
    }

    public static String getMoveDocColumn() {
        return moveDocColumn;
    }

    public static String getNameColumn() {
        return nameColumn;
    }

    public static String getOuterDocColumn() {
        return outerDocColumn;
    }

    public static String getSortColumn() {
        return sortColumn;
    }

    public static String getTypeColumn() {
        return typeColumn;
    }

    public static String getFullIdColumn() {
        return tableName + "." + getIdColumn();
    }

    @Override
    public String getScriptTableName() {
        return tableName;
    }

    @Override
    public String getCreateTableBodyScript() {
        StringBuilder sbColumns = new StringBuilder(" ");
        // The document-type flags and the sort value default to 1, and the spreadsheet mapping
        // defaults to '-'. A row inserted with only a name and a type is therefore shown on every
        // document type and has no mapping.
        sbColumns.append(getIdColumn())
                .append(" integer primary key autoincrement, column_name text, column_type integer default 0, column_inner_doc integer default 1, column_outer_doc integer default 1, column_invent_doc integer default 1, column_move_doc integer default 1, column_sort integer default 1, column_excel text default '-' ");
        return sbColumns.toString();
    }

    public static String getColumnListSql() {
        StringBuilder sql = new StringBuilder("select * from ")
                .append(getTableName())
                .append(" order by ")
                .append(getSortColumn());
        return sql.toString();
    }

    /**
     * docType 1 gives where column_inner_doc = 1 order by column_sort. A docType outside 0 to 3
     * gives where 1 = 1 = 1, which SQL reads as (1 = 1) = 1, true for every row, so all columns
     * are listed.
     */
    public static String getColumnListSql(int docType) {
        StringBuilder sql = new StringBuilder("select * from ")
                .append(getTableName())
                .append(" where ")
                .append(getDocType(docType))
                .append(" = 1")
                .append(" order by ")
                .append(getSortColumn());
        return sql.toString();
    }

    /**
     * Returns the largest sort value under the alias column_sort. On an empty table, max yields
     * NULL, and the caller reading the result must handle that.
     */
    public static String getSortSql() {
        StringBuilder sql = new StringBuilder("select max(")
                .append(getSortColumn())
                .append(") ")
                .append(getSortColumn())
                .append(" from ")
                .append(getTableName());
        return sql.toString();
    }

    public static String getSortSql(int id) {
        StringBuilder sql = new StringBuilder("select ")
                .append(getSortColumn())
                .append(" from ")
                .append(getTableName())
                .append(" where ")
                .append(getIdColumn())
                .append(" = ")
                .append(id);
        return sql.toString();
    }

    /**
     * Returns the names of columns already mapped to spreadsheet column checkColumnName, leaving
     * out rows whose mapping equals columnName and unmapped rows. Checking B while the edited
     * column holds C returns the other columns mapped to B. If both arguments are equal, no row
     * can match. Both values go between quotes unescaped, so they must not contain a single quote.
     */
    public static String geInvalidExcelColumnNameSql(String checkColumnName, String columnName) {
        StringBuilder sql = new StringBuilder("select ")
                .append(getNameColumn())
                .append(" from ")
                .append(getTableName())
                .append(" where ")
                .append(getExcelColumn())
                .append(" = ")
                .append("'")
                .append(checkColumnName)
                .append("'")
                .append(" and ")
                .append(getExcelColumn())
                .append(" <> ")
                .append("'")
                .append(columnName)
                .append("'")
                .append(" and ")
                .append(getExcelColumn())
                .append(" <> ")
                .append("'")
                .append("-")
                .append("'");
        return sql.toString();
    }

    /**
     * Applies the same filter as the query above but returns only the row count, under
     * column_count. A count above 0 means checkColumnName is already in use.
     */
    public static String getCheckExcelColumnSql(String checkColumnName, String columnName) {
        StringBuilder sql = new StringBuilder("select ")
                .append("count(*) as ").append(getCountColumn())
                .append(" from ")
                .append(getTableName())
                .append(" where ")
                .append(getExcelColumn())
                .append(" = ")
                .append("'")
                .append(checkColumnName)
                .append("'")
                .append(" and ")
                .append(getExcelColumn())
                .append(" <> ")
                .append("'")
                .append(columnName)
                .append("'")
                .append(" and ")
                .append(getExcelColumn())
                .append(" <> ")
                .append("'")
                .append("-")
                .append("'");
        return sql.toString();
    }

    public static String getExcelColumn() {
        return excelColumn;
    }

    /**
     * Returns the mapping of one column. The result is '-' if that column has no mapping.
     */
    public static String getExcelColumnName(int id) {
        return "SELECT " + getExcelColumn() +
                " FROM " + getTableName() +
                " WHERE " + getIdColumn() + " = " + id;
    }

    /**
     * Lists every spreadsheet column in use, skipping the unmapped value '-'.
     */
    public static String getExcelColumnNamesSql() {
        String sql = "select  " + getExcelColumn() +
                " from " + getTableName() +
                " where " + getExcelColumn() + " <> '-'";
        return sql;
    }

    // Maps a document type to the column flagging whether the custom column is shown for it
    private static String getDocType(int docType) {
        // This value is kept for any docType without a case, so a caller that appends = 1 gets a
        // condition that is always true.
        String docTypeWhere = "1 = 1";

        // 0 maps to the invent flag, 1 to inner, 2 to outer and 3 to move.
        switch (docType) {
            case 0:
                docTypeWhere = getInventDocColumn();
                break;
            case 1:
                docTypeWhere = getInnerDocColumn();
                break;
            case 2:
                docTypeWhere = getOuterDocColumn();
                break;
            case 3:
                docTypeWhere = getMoveDocColumn();
                break;
        }

        return docTypeWhere;
    }

    public static String getUpdateSortSql(int id, int sort) {
        StringBuilder sql = new StringBuilder("update ")
                .append(getTableName())
                .append(" set ")
                .append(getSortColumn())
                .append(" = ")
                .append(sort)
                .append(" where ")
                .append(getIdColumn())
                .append(" = ")
                .append(id);
        return sql.toString();
    }

    public static String getCountColumn() {
        return countColumn;
    }

    /**
     * The class is not static, so sqlBuilder creates a throwaway table instance to own it. The
     * overrides only narrow the return type, so a chain keeps access to getIdColumn and
     * getNameColumn. Those two append the column name, padded with spaces, to the inherited sql
     * text.
     */
    public class CustomColumnBuilder extends BaseTable.Builder {

        @Override
        public CustomColumnBuilder and() {
            super.and();
            return this;
        }

        @Override
        public CustomColumnBuilder equal(String columnName) {
            super.equal(columnName);
            return this;
        }

        @Override
        public CustomColumnBuilder notEqual(String columnName) {
            super.notEqual(columnName);
            return this;
        }

        public CustomColumnBuilder getIdColumn() {
            sql += " " + CustomColumnTable.getIdColumn() + " ";
            return this;
        }

        public CustomColumnBuilder getNameColumn() {
            sql += " " + CustomColumnTable.getNameColumn() + " ";
            return this;
        }
    }

    public static CustomColumnBuilder sqlBuilder() {
        return new CustomColumnTable().new CustomColumnBuilder();
    }

    public static String getCountSql() {
        StringBuilder sql = new StringBuilder("select count(*) as ")
                .append(getCountColumn())
                .append(" from ")
                .append(getTableName());
        return sql.toString();
    }
}
