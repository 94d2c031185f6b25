/*
 * Defines the table that stores each product's value for each custom column, one row per product
 * and column pair, along with the SQL used to read and clean it. Besides plain selects and deletes
 * keyed by product or column, it builds correlated scalar subqueries that an enclosing product
 * query embeds. For every custom column there is one subquery each for the value row's id, its
 * display value and its list color, named with the viTovarCustomColumn aliases so the enclosing
 * select can refer to them. The display value and color consult the custom column and list tables
 * to resolve list-type columns. Index create and drop statements share the same index-name
 * constants.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.utils.DbUtils;

import java.util.List;

public class TovarCustomColumnValueTable extends BaseTable {

    private static final String tableName = "tovar_custom_column_values";
    /**
     * The create and drop methods below share these names, so both always target the same index.
     */
    private static final String COLUMN_ID_INDEX = "tovar_custom_column_column_id_idx";
    private static final String TOVAR_ID_INDEX = "tovar_custom_column_tovar_id_idx";


    private static final String tovarCustomColumnIdColumn = "tovar_custom_column_id";
    private static final String tovarIdColumn = "tovar_id";
    private static final String valueColumn = "value";



    public static String getTableName() {
        return tableName;
    }

    public static String getTovarCustomColumnIdColumn() {
        return tovarCustomColumnIdColumn;
    }

    public static String getTovarIdColumn() {
        return tovarIdColumn;
    }

    public static String getValueColumn() {
        return valueColumn;
    }

    /**
     * The table prefix, as in tovar_custom_column_values.tovar_custom_column_id, keeps the name
     * unambiguous inside subqueries nested in queries over other tables.
     */
    public static String getFullTovarCustomColumnIdColumn() {
        return getTableName() + "." + getTovarCustomColumnIdColumn();
    }

    public static String getFullIdColumn() {
        return getTableName() + "." + getIdColumn();
    }

    public static String getFullTovarIdColumn() {
        return getTableName() + "." + getTovarIdColumn();
    }

    public static String getFullValueColumn() {
        return getTableName() + "." + getValueColumn();
    }

    public static String getCountSql() {
        return "select count(*) as " + getCountColumn() + " from " + getTableName();
    }

    /**
     * Builds, through DbUtils, an index on tovar_custom_column_id, and getDropColumnIdIndexSql
     * removes it by the same name.
     */
    public static String getCreateColumnIndexSql() {
        return DbUtils.createIndexSql(tableName, COLUMN_ID_INDEX, tovarCustomColumnIdColumn);
    }

    public static String getCreateTovarIndexSql() {
        return DbUtils.createIndexSql(tableName, TOVAR_ID_INDEX, tovarIdColumn);
    }

    public static String getDropColumnIdIndexSql() {
        return DbUtils.dropIndexSql(COLUMN_ID_INDEX);
    }

    public static String getDropTovarIdIndexSql() {
        return DbUtils.dropIndexSql(TOVAR_ID_INDEX);
    }

    public static TovarCustomColumnValueTableBuilder sqlBuilder() {
        return new TovarCustomColumnValueTable().new TovarCustomColumnValueTableBuilder();
    }

    // For list columns the stored value is the id of a list entry, so its text is returned instead
    public static String valueOrListValueQuery(int columnId, String selectValueSql) {

        // selectValueSql is spliced in as raw SQL giving the product id, such as a column of the
        // enclosing query. For column 5 of type ctList with a stored value of 12, the result is
        // the value text of list entry 12. For any other type the stored text comes back
        // unchanged. When the product has no row for this column, the subquery yields NULL.
        return "(SELECT \n       CASE WHEN EXISTS (\n               SELECT 1\n                 FROM tovar_custom_columns\n                WHERE _id = "
                + columnId
                + " AND \n                      column_type = 'ctList'\n           )\n       THEN (\n               SELECT tovar_custom_list_values.value\n                 FROM tovar_custom_list_values\n                WHERE tovar_custom_list_values._id = tovar_custom_column_values.value\n           )\n       ELSE tovar_custom_column_values.value END\n  FROM tovar_custom_column_values\n WHERE tovar_custom_column_values.tovar_custom_column_id = "
                + columnId + " AND \n       tovar_custom_column_values.tovar_id = " + selectValueSql + ")";
    }

    // Color of the referenced list entry, -1 when there is none
    public static String coloListValueQuery(int columnId, String selectValueSql) {

        // IFNULL only covers a missing list entry or a non-list column. When the product has no value row at all, the
        // whole subquery is still NULL.
        return "(SELECT \n     IFNULL((SELECT tovar_custom_list_values.color\n             FROM tovar_custom_list_values\n            WHERE tovar_custom_list_values._id = tovar_custom_column_values.value\n              AND EXISTS (SELECT 1 FROM tovar_custom_columns WHERE tovar_custom_columns._id = "
                + columnId
                + " AND tovar_custom_columns.column_type = 'ctList')),-1      )  FROM tovar_custom_column_values\n WHERE tovar_custom_column_values.tovar_custom_column_id = "
                + columnId + " AND \n       tovar_custom_column_values.tovar_id = " + selectValueSql + ")";
    }

    /**
     * A null list and an empty list both give an empty string. Each column becomes one subquery
     * for the raw stored value, correlated on the literal id, so the enclosing query must expose a
     * column named id. Items are separated by a comma and newline, with none after the last.
     */
    public static String getTovarCustomColumnsQuery(List<TovarCustomColumn> columns) {
        if (columns == null) {
            return "";
        }

        StringBuilder queryBuilder = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            TovarCustomColumn column = columns.get(i);
            boolean isLastItem = (i == columns.size() - 1);

            queryBuilder.append(" ( select " + getFullValueColumn() + "\n"
                    + getTovarCustomColumnQueryWhereClause(column.columnId, "id") + " )\n"
                    + " as \"" + TovarCustomColumnTable.getQueryIdColumnName(column.columnId)
                    + "\"" + (isLastItem ? "" : ",\n "));
        }

        return queryBuilder.toString();

    }

    /**
     * Lists only the three alias names for each column, in the order id, value, color, matching
     * the aliases from the two-argument getTovarCustomColumnsQuery. Every entry, the last
     * included, ends with a comma, so the caller must append another select item. The list must
     * not be null.
     */
    public static String getTovarCustomColumnNamesQuery(List<TovarCustomColumn> columns) {
        StringBuilder queryBuilder = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            TovarCustomColumn column = columns.get(i);

            String line1 = getSubqueryIdColumnName(column.columnId) + ",\n ";
            String line2 = getSubqueryValueColumnName(column.columnId) + ",\n ";
            String line3 = getSubqueryColorColumnName(column.columnId) + ",\n ";

            queryBuilder.append(line1);
            queryBuilder.append(line2);
            queryBuilder.append(line3);
        }
        return queryBuilder.toString();
    }

    /**
     * Returns only the from and where part, without a select. For column 4 and t.id it reads from
     * tovar_custom_column_values where tovar_custom_column_id = 4 and tovar_id = t.id, both
     * qualified with the table name.
     */
    public static String getTovarCustomColumnQueryWhereClause(int columnId, String selectTovarIdSql) {
        return "  from " + getTableName() + "\n"
                + "  where "
                + getFullTovarCustomColumnIdColumn() + " = " + columnId + "\n"
                + "  and "
                + getFullTovarIdColumn() + " = " + selectTovarIdSql;
    }

    /**
     * For each column it emits three subqueries over the same from and where clause: the value
     * row's id, the display value from valueOrListValueQuery, and the color from
     * coloListValueQuery. For column 3 these are aliased viTovarCustomColumn3 plus the id column
     * name, viTovarCustomColumn3value and viTovarCustomColumn3color. Every entry ends with a
     * comma, so the output cannot be the last item of a select list.
     */
    public static String getTovarCustomColumnsQuery(List<TovarCustomColumn> columns, String selectTovarIdSql) {
        StringBuilder queryBuilder = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            TovarCustomColumn column = columns.get(i);
            String line1 = " ( select " + getFullIdColumn() + "\n"
                    + getTovarCustomColumnQueryWhereClause(column.columnId, selectTovarIdSql)
                    + " )\n"
                    + " as " + getSubqueryIdColumnName(column.columnId) + ",\n ";

            String line2 = " ( select " + valueOrListValueQuery(column.columnId, selectTovarIdSql) + "\n"
                    + getTovarCustomColumnQueryWhereClause(column.columnId, selectTovarIdSql)
                    + " )\n"
                    + " as " + getSubqueryValueColumnName(column.columnId) + ",\n ";

            String line3 = " ( select " + coloListValueQuery(column.columnId, selectTovarIdSql) + "\n"
                    + getTovarCustomColumnQueryWhereClause(column.columnId, selectTovarIdSql)
                    + " )\n"
                    + " as " + getSubqueryColorColumnName(column.columnId) + ",\n ";


            queryBuilder.append(line1);
            queryBuilder.append(line2);
            queryBuilder.append(line3);
        }
        return queryBuilder.toString();
    }

    /**
     * Selects the id of the value row for one product and one column, if such a row exists.
     */
    public static String getValueIdForTovarColumn(int tovarId, int tovarCustomColumnId) {
        return "select " + BaseTable.getIdColumn() + " from " + getTableName() + " where " + getTovarIdColumn()
                + " = " + tovarId + " and " + getTovarCustomColumnIdColumn() + " = " + tovarCustomColumnId;
    }

    /**
     * Yields an EXISTS condition, ending in a newline, that joins value rows to their custom
     * column. It requires the row's product to match selectValueSql, its value to equal the
     * columnId argument, TYPE_COLUMN to be 1 and the column type to be ctList.
     */
    public static String getListFieldQueryWhereClause(int columnId, String selectValueSql) {
        return " EXISTS( SELECT 1 FROM tovar_custom_column_values  INNER JOIN tovar_custom_columns  ON tovar_custom_column_values.tovar_custom_column_id = tovar_custom_columns._id  WHERE tovar_id = "
                + selectValueSql + " AND value = " + columnId
                + " AND TYPE_COLUMN = 1 AND tovar_custom_columns.column_type = 'ctList')\n";
    }


    /**
     * Alias for the display-value subquery, so column 3 gives viTovarCustomColumn3value. The id
     * and color aliases below use the same prefix.
     */
    public static String getSubqueryValueColumnName(int columnId) {
        PrintValueId viNone = PrintValueId.viNone;
        return "viTovarCustomColumn" + columnId + "value";
    }

    public static String getSubqueryIdColumnName(int columnId) {
        PrintValueId viNone = PrintValueId.viNone;
        return "viTovarCustomColumn" + columnId + getIdColumn();
    }

    public static String getSubqueryColorColumnName(int columnId) {
        PrintValueId viNone = PrintValueId.viNone;
        return "viTovarCustomColumn" + columnId + "color";
    }

    public static String getColumnValuesListByTovarSql(int tovarId) {
        return "select * from " + getTableName() + " where " + getTovarIdColumn() + " = " + tovarId;
    }

    /**
     * Removes every product's value for one custom column.
     */
    public static String getDeleteByColumnSql(int customColumnId) {
        return "delete from " + getTableName() + " where " + getTovarCustomColumnIdColumn() + " = " + customColumnId;

    }

    public static String getDeleteByTovarId(int tovarId) {
        return "delete from " + getTableName() + " where " + getTovarIdColumn() + " = " + tovarId;
    }

    public static String getColumnValuesListByColumnSql(int customColumnId) {
        return "select * from " + getTableName() + " where " + getTovarCustomColumnIdColumn() + " = "
                + customColumnId;
    }

    /**
     * Selects the rows for one product and one custom column.
     */
    public static String getColumnValuesListByTypeAndTovarSql(int tovarId, int customColumnId) {
        return "select * from " + getTableName() + " where "
                + getTovarIdColumn() + " = " + tovarId
                + " and "
                + getTovarCustomColumnIdColumn() + " = " + customColumnId;
    }

    @Override
    public String getCreateTableBodyScript() {
        // The product and column ids default to -1. value is plain text, so it can hold either
        // typed text or, for list columns, the id of a tovar_custom_list_values row.
        return " " + BaseTable.getIdColumn()
                + " integer primary key autoincrement, tovar_id integer default -1, tovar_custom_column_id integer default -1, value text ";
    }

    @Override
    public String getScriptTableName() {
        return tableName;
    }

    /**
     * Adds typed chain steps over Builder's shared sql string, and each column step pads its name
     * with spaces.
     */
    public class TovarCustomColumnValueTableBuilder extends Builder {

        private TovarCustomColumnValueTableBuilder() {
            super();
        }

        public TovarCustomColumnValueTableBuilder getIdColumn() {
            sql = sql.concat(" ").concat(BaseTable.getIdColumn()).concat(" ");
            return this;
        }

        @Override
        public TovarCustomColumnValueTableBuilder equal(String value) {
            super.equal(value);
            return this;
        }

        public TovarCustomColumnValueTableBuilder getTovarCustomColumnIdColumn() {
            sql = sql.concat(" ").concat(TovarCustomColumnValueTable.getTovarCustomColumnIdColumn()).concat(" ");
            return this;
        }
    }
}
