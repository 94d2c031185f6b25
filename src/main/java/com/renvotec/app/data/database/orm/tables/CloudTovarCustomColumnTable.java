/*
 * Builds SQL text for a cloud_id column added to the custom-column table, linking local rows to
 * cloud identifiers. getCreateTableBodyScript appends the text column to the parent's schema, and
 * the index methods create or drop an index on it. The select methods translate between local and
 * cloud ids and check whether a cloud id is already used, and getUpdateCloudIdSql stores a link.
 * All of them quote cloud ids after escapeLiteral.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.CloudTable;
import com.renvotec.app.utils.DbUtils;

public class CloudTovarCustomColumnTable extends TovarCustomColumnTable implements CloudTable {

    private static final String cloudIdColumn = "cloud_id";
    private static final String CLOUD_ID_INDEX = "tovar_custom_column_cloud_id_idx";

    /**
     * Doubles single quotes for SQL literals, e.g. x'y gives x''y; a null result is concatenated
     * as the text null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public String getCreateTableBodyScript() {
        return super.getCreateTableBodyScript() + ", cloud_id text ";
    }

    public static String getCloudIdColumn() {
        return cloudIdColumn;
    }

    public static String getCreateCloudIndexSql() {
        return DbUtils.createIndexSql(TovarCustomColumnTable.getTableName(), CLOUD_ID_INDEX, cloudIdColumn);
    }

    public static String getDropCloudIdIndexSql() {
        return DbUtils.dropIndexSql(CLOUD_ID_INDEX);
    }

    @Override
    public String getIdColumnName() {
        return BaseTable.getIdColumn();
    }

    @Override
    public String getIdListSql() {
        return getIdsSql();
    }

    public static String getCloudIdSql(int customColId) {
        return "Select " + getCloudIdColumn() +
                " from " + TovarCustomColumnTable.getTableName() +
                " where " + BaseTable.getIdColumn() + " = " + customColId;
    }

    /**
     * Duplicate check that skips one row: id 5 with cloud id c yields "where <id column> <> 5 and
     * cloud_id = 'c'", so row 5 itself never matches.
     */
    public static String getCheckDuplicateSql(int id, String cloudId) {
        return "select " + BaseTable.getIdColumn() +
                " from " + TovarCustomColumnTable.getTableName() +
                " where " + BaseTable.getIdColumn() + " <> " + id +
                " and " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'";
    }

    /**
     * Checks every row for the cloud id, with no id excluded.
     */
    public static String getCheckDuplicateSql(String cloudId) {
        return "select " + BaseTable.getIdColumn() +
                " from " + TovarCustomColumnTable.getTableName() +
                " where " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'";
    }

    @Override
    public String getUpdateCloudIdSql(int id, String cloudId) {
        return "update " + TovarCustomColumnTable.getTableName() +
                " set " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'" +
                " where " + BaseTable.getIdColumn() + " = " + id;
    }

    public static String getIdSql(String cloudId) {
        return  "Select " + BaseTable.getIdColumn() + " from " + TovarCustomColumnTable.getTableName() +
                " where " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'";
    }
}
