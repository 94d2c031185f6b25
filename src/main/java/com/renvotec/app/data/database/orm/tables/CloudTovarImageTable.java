/*
 * Extends the product-image table with a text cloud_id column and builds the SQL around it. The
 * column is appended to the inherited create-table body. Lookups and updates translate between a
 * local integer id and a cloud id, an index on cloud_id can be created or dropped, and stored file
 * paths can be listed or cleared. Cloud ids are written as quoted literals after quoteLiteral
 * doubles any single quote, while integer ids are appended as plain numbers.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.CloudTable;
import com.renvotec.app.utils.DbUtils;

public class CloudTovarImageTable extends TovarImageTable implements CloudTable {

    /**
     * The same name is also written literally in the create-table body below, so a rename must
     * change both places.
     */
    private static final String cloudIdColumn = "cloud_id";
    private static final String CLOUD_ID_INDEX = "tovar_image_cloud_id_idx";

    @Override
    public String getCreateTableBodyScript() {
        // Starts from the parent's column list and adds one column, giving "<parent columns>,
        // cloud_id text ". The parent body must therefore end without a trailing comma.
        StringBuilder sb = new StringBuilder(super.getCreateTableBodyScript());
        sb.append(", cloud_id text ");
        return sb.toString();
    }

    @Override
    public String getUpdateCloudIdSql(int id, String cloudId) {
        // For id 5 and cloud id a'b the result is: update <table> set cloud_id = 'a''b' where <id
        // column> = 5.
        StringBuilder sql = new StringBuilder("update ")
                .append(getTableName())
                .append(" set ")
                .append(getCloudIdColumn())
                .append(" = '")
                .append(quoteLiteral(cloudId))
                .append("' where ")
                .append(getIdColumn())
                .append(" = ")
                .append(id);
        return sql.toString();
    }

    public static String getCloudIdColumn() {
        return cloudIdColumn;
    }

    public static String getCloudIdSql(int id) {
        StringBuilder sql = new StringBuilder("Select ")
                .append(getCloudIdColumn())
                .append(" from ")
                .append(getTableName())
                .append(" where ")
                .append(getIdColumn())
                .append(" = ")
                .append(id);
        return sql.toString();
    }

    /**
     * This is the reverse of getCloudIdSql and is escaped the same way as the update.
     */
    public static String getIdSql(String cloudId) {
        StringBuilder sql = new StringBuilder("Select ")
                .append(getIdColumn())
                .append(" from ")
                .append(getTableName())
                .append(" where ")
                .append(getCloudIdColumn()).append(" = '")
                .append(quoteLiteral(cloudId)).append("'");
        return sql.toString();
    }

    /**
     * Doubles single quotes, as SQL string literals require. String.valueOf turns a null argument
     * into the text null, so a null cloud id is written as 'null' and not as SQL NULL.
     */
    private static String quoteLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * There is no where clause, so every row loses its file path.
     */
    public static String getClearImagesSql() {
        StringBuilder sql = new StringBuilder("update ")
                .append(getTableName())
                .append(" set ")
                .append(getFilePathColumn())
                .append(" = null");

        return sql.toString();
    }

    public static String getCreateCloudIndexSql() {
        return DbUtils.createIndexSql(getTableName(), CLOUD_ID_INDEX, getCloudIdColumn());
    }

    public static String getDropCloudIdIndexSql() {
        return DbUtils.dropIndexSql(CLOUD_ID_INDEX);
    }

    @Override
    public String getIdColumnName() {
        return getIdColumn();
    }

    /**
     * The trailing comma lets the caller place further columns after cloud_id in a select list.
     */
    @Override
    public String getTovarImagesByTovarSqlColumns() {
        StringBuilder columns = new StringBuilder();
        columns.append(" ");
        columns.append(getCloudIdColumn());
        columns.append(", ");
        return columns.toString();
    }

    @Override
    public String getIdListSql() {
        return getIdsSql();
    }

    /**
     * Rows with a null path and rows with an empty path are both excluded. Each row returns path,
     * id and cloud id, in that order.
     */
    public static String getImagesSql() {
        StringBuilder sql = new StringBuilder("select ")
                .append(getFilePathColumn())
                .append(",")
                .append(getIdColumn())
                .append(",")
                .append(getCloudIdColumn())
                .append(" from ")
                .append(getTableName())
                .append(" where ")
                .append(getFilePathColumn())
                .append(" is not null and ")
                .append(getFilePathColumn())
                .append(" <> ''");
        return sql.toString();
    }
}
