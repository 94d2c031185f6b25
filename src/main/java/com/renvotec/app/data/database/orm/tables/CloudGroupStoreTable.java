/*
 * Builds SQL text for a cloud_id column added to the group-store table, linking local rows to
 * cloud identifiers. It extends the parent's schema and id-list columns with that column and
 * supplies create and drop statements for its index. It also produces selects and an update that
 * translate between local ids and cloud ids. Cloud ids are quoted after escapeLiteral doubles any
 * single quote.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.CloudTable;
import com.renvotec.app.utils.DbUtils;

public class CloudGroupStoreTable extends GroupStoreTable implements CloudTable {

    private static final String cloudIdColumn = "cloud_id";
    private static final String CLOUD_ID_INDEX = "group_store_cloud_id_idx";

    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public static String getCloudIdColumn() {
        return cloudIdColumn;
    }

    public static String getCreateCloudIndexSql() {
        return DbUtils.createIndexSql(GroupStoreTable.getTableName(), CLOUD_ID_INDEX, cloudIdColumn);
    }

    public static String getDropCloudIdIndexSql() {
        return DbUtils.dropIndexSql(CLOUD_ID_INDEX);
    }

    @Override
    public String getCreateTableBodyScript() {
        return super.getCreateTableBodyScript() + ", cloud_id text ";
    }

    @Override
    public String getListIdsColumns() {
        // Qualifies the column with the table name and appends it after the parent's columns, so a
        // list query returns each row's cloud id alongside them; the qualification keeps the name
        // unambiguous when more than one table is in the query.
        return super.getListIdsColumns() + ", " + GroupStoreTable.getTableName() + "." + getCloudIdColumn();
    }

    @Override
    public String getUpdateCloudIdSql(int id, String cloudId) {
        return "update " + GroupStoreTable.getTableName() +
                " set " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'" +
                " where " + BaseTable.getIdColumn() + " = " + id;
    }

    @Override
    public String getIdListSql() {
        return getIdsSql();
    }

    @Override
    public String getIdColumnName() {
        return BaseTable.getIdColumn();
    }

    public static String getIdSql(String cloudId) {
        return  "Select " + BaseTable.getIdColumn() + " from " + GroupStoreTable.getTableName() +
                " where " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'";
    }

    public static String getCloudIdSql(int id) {
        return "Select " + getCloudIdColumn() +
                " from " + GroupStoreTable.getTableName() +
                " where " + BaseTable.getIdColumn() + " = " + id;
    }
}
