/*
 * Holds the schema and SQL text for the entries of list-type custom columns, each with its owning
 * column id, display text, sort position and color. Static methods select the entries of one
 * column, optionally narrowed by a BaseFilter text search. Others look an entry up by its text,
 * find sort positions, fetch entries by id and delete a column's entries. Queries returning
 * entries order them by column_sort. The nested builder adds chainable column pieces over
 * Builder's sql string.
 */
package com.renvotec.app.data.database.orm.tables;

import android.database.DatabaseUtils;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.models.filters.BaseFilter;
import com.renvotec.app.utils.StringUtils;

import java.util.List;

public class TovarCustomListValueTable extends BaseTable {

    private static final String tableName = "tovar_custom_list_values";
    private static final String tovarCustomColumnIdColumn = "tovar_custom_column_id";
    private static final String valueColumn = "value";
    private static final String colorColumn = "color";
    protected static final String sortColumn = "column_sort";

    /**
     * Null becomes empty text, and the name is trimmed with its quotes doubled. The stored value
     * is trimmed too, so " Red " finds a row holding "Red  ". The match stays case-sensitive under
     * SQLite's default comparison.
     */
    public static String getFieldIdByValue(int tovarCustomColumnId, String fieldName) {

        fieldName = (fieldName == null ? "" : fieldName).trim();
        return "SELECT " + BaseTable.getIdColumn()
                + " FROM tovar_custom_list_values WHERE tovar_custom_column_id = " + tovarCustomColumnId
                + " AND TRIM(value) = '" + fieldName.replace("'", "''") + "'";
    }

    public static String getTableName() {
        return tableName;
    }

    public static String getTovarCustomColumnIdColumn() {
        return tovarCustomColumnIdColumn;
    }

    public static String getValueColumn() {
        return valueColumn;
    }

    public static String getColorColumn() {
        return colorColumn;
    }

    public static String getSortColumn() {
        return sortColumn;
    }

    /**
     * filter must not be null. When it reports isFiltered, the text search from getFilterSql is
     * added to the column condition.
     */
    public static String getFieldsForList(int columnId, BaseFilter filter) {
        return "SELECT *  FROM tovar_custom_list_values WHERE  tovar_custom_column_id = " + columnId
                + (filter.isFiltered() ? " AND " + getFilterSql(filter) : "")
                + " ORDER BY column_sort";
    }

    /**
     * Gives the highest sort position across the list entries of every column, not one column, or
     * NULL when the table is empty.
     */
    public static String getSortSql() {
        return "select max(" + getSortColumn() + ") " + getSortColumn() + " from " + getTableName();
    }

    public static String getSortSql(int id) {
        return "select " + getSortColumn() + " from " + getTableName() + " where " + BaseTable.getIdColumn() + " = "
                + id;
    }

    public static String getAllFields() {
        return "SELECT *  FROM tovar_custom_list_values ORDER BY column_sort";
    }

    public static String getDeleteByColumnSql(int columnId) {
        return "delete from " + getTableName() + " where " + getTovarCustomColumnIdColumn() + " = " + columnId;
    }

    public static TovarCustomListBuilder sqlBuilder() {
        return new TovarCustomListValueTable().new TovarCustomListBuilder();
    }

    /**
     * The ids are joined with commas into an IN list.
     */
    public static String getFieldsByIds(List<Integer> idList) {
        return "SELECT * FROM tovar_custom_list_values WHERE " + BaseTable.getIdColumn() + " IN ("
                + StringUtils.join(",", idList) + ") ORDER BY column_sort";
    }

    @Override
    public String getCreateTableBodyScript() {
        // color defaults to -1, the same value coloListValueQuery reports when an entry has no
        // color.
        return " " + BaseTable.getIdColumn()
                + " integer primary key autoincrement, tovar_custom_column_id integer,value text, column_sort integer default 1, color integer default -1";
    }

    @Override
    public String getScriptTableName() {
        return tableName;
    }

    public static String getFilterSql(BaseFilter filter) {

        // The search text, as typed and lowercased, is wrapped in % wildcards before sqlEscapeString
        // quotes it. "Red" matches '%Red%' or '%red%'. A % or _ typed by the user also acts as a wildcard.
        return " ( value " + " like " + DatabaseUtils.sqlEscapeString("%" + filter.valueFilter + "%")
                + " or value " + " like " + DatabaseUtils.sqlEscapeString("%" + filter.valueFilter.toLowerCase() + "%") + " ) ";
    }


    /**
     * The overrides return this typed as the subclass, so a chain such as where, column, equal
     * keeps access to the column methods.
     */
    public class TovarCustomListBuilder extends Builder {

        public TovarCustomListBuilder() {
            super();
        }

        public TovarCustomListBuilder getIdColumn() {
            sql = sql.concat(" ").concat(BaseTable.getIdColumn()).concat(" ");
            return this;
        }

        public TovarCustomListBuilder getTovarCustomColumnIdColumn() {
            sql += " " + tovarCustomColumnIdColumn + " ";
            return this;
        }

        public TovarCustomListBuilder getValueColumn() {
            sql += " " + valueColumn + " ";
            return this;
        }

        @Override
        public TovarCustomListBuilder and() {
            super.and();
            return this;
        }

        @Override
        public TovarCustomListBuilder equal(String value) {
            super.equal(value);
            return this;
        }

        @Override
        public TovarCustomListBuilder notEqual(String value) {
            super.notEqual(value);
            return this;
        }

        @Override
        public TovarCustomListBuilder where() {
            super.where();
            return this;
        }
    }
}
