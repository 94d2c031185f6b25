/*
 * Describes a link table that pairs product ids with tag ids, and builds the SQL text to create
 * it, index its two id columns, and count, find, insert and delete its rows. The schema parts come
 * through BaseTable overrides. The other methods are static and build strings from the table and
 * column constants, writing integer arguments straight into the statement. The getFull methods
 * qualify column names with the table name, and the inner Builder narrows the shared query
 * builder's return types to this table.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.utils.DbUtils;

import java.util.List;

public class TovarTagTable extends BaseTable {
    private static final String tableName = "tovar_tags";
    private static final String tovarIdColumn = "tovar_id";
    private static final String tagIdColumn = "tag_id";
    private static final String TOVAR_ID_INDEX = "tovar_tag_tovar_id_idx";
    private static final String TAG_ID_INDEX = "tovar_tag_tag_id_idx";

    @Override
    public String getScriptTableName() {
        return tableName;
    }

    public static String getTableName() {
        return tableName;
    }

    @Override
    public String getCreateTableBodyScript() {
        // The body starts with a space and declares an autoincrement id, then tag_id, then
        // tovar_id. It declares no unique or foreign-key constraint on the pair.
        StringBuilder sb = new StringBuilder(" ");
        sb.append(getIdColumn()).append(" integer primary key autoincrement, ");
        sb.append(String.format("%s integer, ", tagIdColumn));
        sb.append(String.format("%s integer ", tovarIdColumn));
        return sb.toString();
    }

    public static String getTovarIdColumn() {
        return tovarIdColumn;
    }

    public static String getTagIdColumn() {
        return tagIdColumn;
    }

    /**
     * Both index statements use the fixed index names, so the matching drop methods below remove
     * exactly the indexes created here.
     */
    public static String getCreateTovarIndexSql() {
        return DbUtils.createIndexSql(tableName, TOVAR_ID_INDEX, tovarIdColumn);
    }

    public static String getCreateTagIndexSql() {
        return DbUtils.createIndexSql(tableName, TAG_ID_INDEX, tagIdColumn);
    }
    public static String getDropTovarIdIndexSql() {
        return DbUtils.dropIndexSql(TOVAR_ID_INDEX);
    }
    public static String getDropTagIdIndexSql() {
        return DbUtils.dropIndexSql(TAG_ID_INDEX);
    }

    /**
     * These prefix a column with the table name, for example tovar_tags.tag_id, so the column
     * stays unambiguous when the text is used in a query that joins or nests other tables.
     */
    public static String getFullIdColumn() {
        return tableName + "." + getIdColumn();
    }

    public static String getFullTovarIdColumn() {
        return tableName + "." + getTovarIdColumn();
    }

    public static String getFullTagIdColumn() {
        return tableName + "." + getTagIdColumn();
    }

    /**
     * The second argument is inserted as raw SQL, not as a quoted value, so it can name a column
     * of an outer query. For tagId 7 and typeColumn t.id the text ends WHERE tovar_tags.tag_id = 7
     * AND tovar_tags.tovar_id = t.id.
     */
    public static String getTovarTagQueryWhereClause(int tagId, String typeColumn) {
        return " SELECT 1 FROM " + TovarTagTable.getTableName() +
                " " + " WHERE " + TovarTagTable.getFullTagIdColumn() +
                " = " + tagId +
                " AND " + TovarTagTable.getFullTovarIdColumn() +
                " = " + typeColumn;
    }

    public static String getCountSql() {
        return "select count(*) as " +  BaseTable.getCountColumn() + " from " + TovarTagTable.getTableName();
    }

    /**
     * Reads a single table, so it uses unqualified column names. For tagId 4 and tovarId 10 the
     * result is SELECT * FROM tovar_tags WHERE tag_id = 4 AND tovar_id = 10.
     */
    public static String searchBySql(int tagId, int tovarId) {
        return "SELECT * FROM " + TovarTagTable.getTableName() + " WHERE " +
                TovarTagTable.getTagIdColumn() + " = " + tagId +
                " AND " + TovarTagTable.getTovarIdColumn() +
                " = " + tovarId;
    }

    public static String deleteByTagIdSql(int tagId) {
        return "DELETE FROM " + TovarTagTable.getTableName() +
                " WHERE " + TovarTagTable.getTagIdColumn() +
                " = " + tagId;
    }

    public static String deleteByTovarIdSql(int tovarId) {
        return "DELETE FROM " + TovarTagTable.getTableName() +
                " WHERE " + TovarTagTable.getTovarIdColumn() +
                " = " + tovarId;
    }

    public static String getTovarTagsListSql(int tovarId) {
        return "select * from " + TovarTagTable.getTableName()
                + " where " + TovarTagTable.getTovarIdColumn()
                + " = " + tovarId;
    }

    public static TagTable.TagBuilder sqlBuilder() {
        return new TagTable().new TagBuilder();
    }

    /**
     * Inserts one row per tag through a union of constant selects. For tovarId 5 and tags [1, 2]
     * it yields INSERT INTO tovar_tags (tovar_id, tag_id) SELECT * FROM (SELECT 5, 1 UNION SELECT
     * 5, 2). Plain UNION drops duplicate rows, so a tag id listed twice is inserted only once.
     */
    public static String getInsertTovarTagsSql(int tovarId, List<Integer> tagIds) {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO ").append(getTableName()).append(" (").append(getTovarIdColumn()).append(", ").append(getTagIdColumn()).append(") ");
        sb.append("SELECT * FROM (");
        // The separator goes after every element except the last, so no trailing UNION is left
        // before the closing parenthesis.
        for (int i = 0; i < tagIds.size(); i++) {
            sb.append("SELECT ").append(tovarId).append(", ").append(tagIds.get(i)).append("");
            if (i < tagIds.size() - 1) {
                sb.append(" UNION ");
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * The overrides call the base behaviour and return this same object typed as
     * TovarTagTable.Builder, so calls can be chained with getIdColumn.
     */
    public class Builder extends BaseTable.Builder {
        /**
         * This is not an override. It appends the id column name, with a space on each side, to
         * the inherited sql text.
         */
        public TovarTagTable.Builder getIdColumn() {
            sql += " ";
            sql += TovarTagTable.getIdColumn();
            sql += " ";
            return this;
        }

        @Override
        public TovarTagTable.Builder equal(String value) {
            super.equal(value);
            return this;
        }

        @Override
        public TovarTagTable.Builder notEqual(String value) {
            super.notEqual(value);
            return this;
        }

        public Builder() {
            super();
        }

        @Override
        public TovarTagTable.Builder where() {
            super.where();
            return this;
        }

        @Override
        public TovarTagTable.Builder and() {
            super.and();
            return this;
        }
    }
}
