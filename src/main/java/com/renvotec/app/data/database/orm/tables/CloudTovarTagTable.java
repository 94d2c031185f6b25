/*
 * Extends the product-tag link table with a text cloud_id column. It adds the column to the
 * create-table body, builds SQL that maps a local id to its cloud id and back, and creates or
 * drops an index on cloud_id. It also inserts several tag links for one product in a single
 * statement. Cloud ids passed to the lookup and the update are escaped by quoteLiteral.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.orm.CloudTable;
import com.renvotec.app.utils.DbUtils;

import java.util.List;

public class CloudTovarTagTable extends TovarTagTable implements CloudTable {

    private static final String cloudIdColumn = "cloud_id";
    private static final String CLOUD_ID_INDEX = "tovar_tag_cloud_id_idx";

    @Override
    public String getCreateTableBodyScript() {
        // Appends to the parent's column list, giving "<parent columns>, cloud_id text ".
        StringBuilder sql = new StringBuilder(super.getCreateTableBodyScript());
        sql.append(", cloud_id text ");
        return sql.toString();
    }

    @Override
    public String getUpdateCloudIdSql(int id, String cloudId) {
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
        // The column name is written literally here instead of through getCloudIdColumn, so a
        // rename must change this line as well.
        StringBuilder sql = new StringBuilder("Select cloud_id from ")
                .append(getTableName())
                .append(" where ")
                .append(getIdColumn())
                .append(" = ")
                .append(id);
        return sql.toString();
    }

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
     * Doubles single quotes. A null value becomes the text 'null' through String.valueOf.
     */
    private static String quoteLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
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

    @Override
    public String getIdListSql() {
        return getIdsSql();
    }

    /**
     * Builds one INSERT ... SELECT over a UNION of single-row selects, one per tag. For tovarId 4
     * and tags [1, 2] it produces: INSERT INTO <table> (tovar_id, tag_id, cloud_id) SELECT * FROM
     * (SELECT 4, 1, '<c1>' UNION SELECT 4, 2, '<c2>'). Each cloud id comes from its own
     * CloudDbHelper.getCloudId() call. tagIds must not be empty, or the subquery contains no
     * select. UNION drops rows that are exactly equal.
     */
    public static String getInsertTovarTagsSql(int tovarId, List<Integer> tagIds) {
        StringBuilder sql = new StringBuilder("INSERT INTO ")
                .append(getTableName())
                .append(" (tovar_id, tag_id, cloud_id) ")
                .append("SELECT * FROM (");

        for (int i = 0; i < tagIds.size(); i++) {
            sql.append("SELECT ")
                    .append(tovarId)
                    .append(", ")
                    .append(tagIds.get(i))
                    .append(", '")
                    .append(CloudDbHelper.getCloudId())
                    .append("'");
            // UNION is placed only between selects, never after the last one.
            if (i < tagIds.size() - 1) {
                sql.append(" UNION ");
            }
        }
        sql.append(")");
        return sql.toString();
    }

}
