/*
 * Holds the schema and SQL text for product images, one row per stored file path linked to a
 * product id. Static methods build deletes by product or by image and an update of the path.
 * Others build selects for one product's images or for all gallery paths, and those selects skip
 * rows whose path is NULL or empty. The nested builder appends column and table names to Builder's
 * sql string.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;

public class TovarImageTable extends BaseTable {

    private static final String tableName = "tovar_images";

    private static final String tovarIdColumn = "tovar_id";
    private static final String filePathColumn = "file_path";


    public static String getDeleteImagesByTovarSql(int tovarId) {
        return "delete from " + getTableName() + " where " + getTovarIdColumn() + " = " + tovarId;
    }

    public static String getDeleteTovarImageSql(int imageId) {
        return "delete from " + getTableName() + " where " + BaseTable.getIdColumn() + " = " + imageId;
    }

    /**
     * A null path is stored as empty text, which the image selects below then skip. Single quotes
     * are doubled for the SQL literal.
     */
    public static String getUpdateImageSql(int imageId, String imageUri) {
        if (imageUri == null) {
            imageUri = "";
        }
        return "update " + getTableName() + " set " + getFilePathColumn()
                + " = '" + imageUri.replace("'", "''") + "'  where " + BaseTable.getIdColumn()
                + " = " + imageId;
    }

    /**
     * The path is left as a ? placeholder, which the caller binds as a selection argument.
     */
    public static String getSearchImageSql() {
        return "Select " + BaseTable.getIdColumn() + " from " + getTableName() + " where " + getFilePathColumn()
                + " = ? ";
    }

    public static String getAllTovarsGalleryImages() {
        return "SELECT " + getFilePathColumn() + " FROM " + getTableName() + " WHERE " + getFilePathColumn()
                + " IS NOT NULL AND " + getFilePathColumn() + " <> ''";

    }

    /**
     * Inserts getTovarImagesByTovarSqlColumns between the id and tovar_id. A subclass that
     * overrides it must return text ending in a comma and space, so "x, " gives select id column,
     * x, tovar_id, file_path.
     */
    public String getTovarImagesByTovarSql(int tovarId) {
        return "select " + BaseTable.getIdColumn() + ", " + getTovarImagesByTovarSqlColumns() + getTovarIdColumn()
                + ", " + getFilePathColumn() + " from " + getTableName() + " where " + getTovarIdColumn() + " = "
                + tovarId + " and " + getFilePathColumn() + " is not null and " + getFilePathColumn() + " <> ''";
    }

    /**
     * Adds no extra columns here; getTovarImagesByTovarSql shows the form an override must take.
     */
    public String getTovarImagesByTovarSqlColumns() {
        return "";
    }

    public static String getCountSql() {
        return "select count(*) as " + getCountColumn() + " from " + getTableName();
    }

    public static String getTableName() {
        return tableName;
    }

    public static String getTovarIdColumn() {
        return tovarIdColumn;
    }

    public static String getFilePathColumn() {
        return filePathColumn;
    }

    /**
     * The builder is an inner class, so a throwaway outer instance is created to own it.
     */
    public static TovarImageSqlBuilder getSqlBuilder() {
        return new TovarImageTable().new TovarImageSqlBuilder();
    }

    @Override
    public String getCreateTableBodyScript() {

        return " " + BaseTable.getIdColumn()
                + " integer primary key autoincrement, tovar_id integer default -1, file_path text ";
    }

    @Override
    public String getScriptTableName() {
        return tableName;
    }

    /**
     * Each step pads its name with spaces before appending, so steps can be chained without adding
     * separators.
     */
    public class TovarImageSqlBuilder extends Builder {
        public TovarImageSqlBuilder() {
            super();
        }

        public TovarImageSqlBuilder idColumn() {
            sql = sql.concat(" ").concat(BaseTable.getIdColumn()).concat(" ");
            return this;
        }

        public TovarImageSqlBuilder tableName() {
            sql += " " + tableName + " ";
            return this;
        }

        public TovarImageSqlBuilder tovarIdColumn() {
            sql += " " + tovarIdColumn + " ";
            return this;
        }

        public TovarImageSqlBuilder filePathColumn() {
            sql += " " + filePathColumn + " ";
            return this;
        }
    }
}
