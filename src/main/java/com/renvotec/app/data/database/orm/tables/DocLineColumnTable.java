/*
 * Defines the table that stores one text value per custom column per document line. Each row links
 * a column id and a document line id, and both default to -1. Static methods build the
 * create-table body, index scripts for both link columns, and SQL that reads one line's values or
 * deletes values by column or by line. The inner builder adds fluent column tokens on top of
 * BaseTable.Builder.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.utils.DbUtils;

public class DocLineColumnTable extends BaseTable {

    private static final String tableName = "doc_line_custom_columns";
    private static final String columnIdColumn = "column_id";
    private static final String docLineIdColumn = "doc_line_id";
    private static final String valueColumn = "value";
    private static final String DOC_LINE_ID_INDEX = "doc_line_custom_column_line_id_idx";
    private static final String COLUMN_ID_INDEX = "doc_line_custom_column_column_id_idx";

    public static String getTableName() {
        return tableName;
    }

    public static String getColumnIdColumn() {
        return columnIdColumn;
    }

    public static String getDocLineIdColumn() {
        return docLineIdColumn;
    }

    public static String getValueColumn() {
        return valueColumn;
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
        // With the -1 defaults, a row inserted without a link matches none of the select or delete
        // queries below, unless -1 itself is passed as the id.
        sbColumns.append(getIdColumn())
                .append(" integer primary key autoincrement, column_id integer default -1, doc_line_id integer default -1, value text ");
        return sbColumns.toString();
    }

    /**
     * This index serves getColumnListSql and getDeleteByDocLineSql, which both filter on
     * doc_line_id.
     */
    public static String getCreateDocLineIndexSql() {
        return DbUtils.createIndexSql(getTableName(), DOC_LINE_ID_INDEX, getDocLineIdColumn());
    }

    public static String getDropDocLineIdIndexSql() {
        return DbUtils.dropIndexSql(DOC_LINE_ID_INDEX);
    }

    /**
     * This index serves getDeleteByColumnSql, which filters on column_id.
     */
    public static String getCreateColumnIndexSql() {
        return DbUtils.createIndexSql(getTableName(), COLUMN_ID_INDEX, getColumnIdColumn());
    }

    public static String getDropColumnIdIndexSql() {
        return DbUtils.dropIndexSql(COLUMN_ID_INDEX);
    }

    /**
     * Like the custom-column builder, it is an inner class created through a throwaway table
     * instance. Its methods append space-padded column names to the inherited sql text and return
     * this for chaining.
     */
    public class DocLineColumnBuilder extends BaseTable.Builder {

        @Override
        public DocLineColumnBuilder equal(String columnName) {
            super.equal(columnName);
            return this;
        }

        public DocLineColumnBuilder getColumnIdColumn() {
            sql += " " + DocLineColumnTable.getColumnIdColumn() + " ";
            return this;
        }

        public DocLineColumnBuilder getIdColumn() {
            sql += " " + DocLineColumnTable.getIdColumn() + " ";
            return this;
        }
    }

    public static DocLineColumnBuilder sqlBuilder() {
        return new DocLineColumnTable().new DocLineColumnBuilder();
    }

    /**
     * Returns every stored value of one document line. There is no order by, so the row order is
     * not fixed.
     */
    public static String getColumnListSql(int docLineId) {
        StringBuilder sql = new StringBuilder("select * from ")
                .append(getTableName())
                .append(" where ")
                .append(getDocLineIdColumn())
                .append(" = ")
                .append(docLineId);
        return sql.toString();
    }

    /**
     * Removes the values of one column across all document lines.
     */
    public static String getDeleteByColumnSql(int columnId) {
        StringBuilder sql = new StringBuilder("delete from ")
                .append(getTableName())
                .append(" where ")
                .append(getColumnIdColumn())
                .append(" = ")
                .append(columnId);
        return sql.toString();
    }

    /**
     * Removes all column values of one document line.
     */
    public static String getDeleteByDocLineSql(int docLineId) {
        StringBuilder sql = new StringBuilder("delete from ")
                .append(getTableName())
                .append(" where ")
                .append(getDocLineIdColumn())
                .append(" = ")
                .append(docLineId);
        return sql.toString();
    }

}
