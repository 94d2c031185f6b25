/*
 * Builds SQL text for a cloud_id column added to the tag table, linking local tag rows to cloud
 * identifiers. The schema and index methods add and index the column. The rest produce an update,
 * lookups in both directions and duplicate checks, quoting cloud ids after escapeLiteral doubles
 * single quotes.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.CloudTable;
import com.renvotec.app.utils.DbUtils;

public class CloudTagTable extends TagTable implements CloudTable {

    private static final String cloudIdColumn = "cloud_id";
    private static final String CLOUD_ID_INDEX = "tag_cloud_id_idx";

    /**
     * Turns it's into it''s so the value cannot close the surrounding quotes early; null passes
     * through as null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public String getCreateTableBodyScript() {
        return super.getCreateTableBodyScript() + ", cloud_id text ";
    }

    @Override
    public String getUpdateCloudIdSql(int id, String cloudId) {
        return "update " + TagTable.getTableName() +
                " set " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'" +
                " where " + BaseTable.getIdColumn() + " = " + id;
    }

    @Override
    public String getIdColumnName() {
        return BaseTable.getIdColumn();
    }

    public static String getCloudIdColumn() {
        return cloudIdColumn;
    }

    public static String getCreateCloudIndexSql() {
        return DbUtils.createIndexSql(TagTable.getTableName(), CLOUD_ID_INDEX, cloudIdColumn);
    }

    public static String getDropCloudIdIndexSql() {
        return DbUtils.dropIndexSql(CLOUD_ID_INDEX);
    }

    @Override
    public String getIdListSql() {
        return getIdsSql();
    }

    public static String getIdSql(String cloudId) {
        return  "Select " + BaseTable.getIdColumn() + " from " + TagTable.getTableName() +
                " where " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'";
    }

    public static String getCheckDuplicateSql(String cloudId) {
        return "select " + BaseTable.getIdColumn() +
                " from " + TagTable.getTableName() +
                " where " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'";
    }

    /**
     * Compares with <> so the tag being checked, e.g. tagId 12, is excluded and only other tags
     * with the same cloud id are returned.
     */
    public static String getCheckDuplicateSql(int tagId, String cloudId) {
        return "select " + BaseTable.getIdColumn() +
                " from " + TagTable.getTableName() +
                " where " + BaseTable.getIdColumn() + " <> " + tagId +
                " and " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'";
    }

    /**
     * Writes the column name as a literal that matches cloudIdColumn, so changing that field does
     * not change this query.
     */
    public static String getCloudIdSql(int tagId) {
        return "Select cloud_id" +
                " from " + TagTable.getTableName() +
                " where " + BaseTable.getIdColumn() + " = " + tagId;
    }
}
