/*
 * Builds SQL text for a cloud_id column added to the store table, linking local store rows to
 * cloud identifiers. It extends the schema, replaces the id-list columns with the id and cloud id,
 * and supplies index statements. It also produces lookups, an update and duplicate checks keyed on
 * cloud id. Cloud ids are quoted after escapeLiteral doubles any single quote; integer ids are
 * concatenated as given.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.CloudTable;
import com.renvotec.app.utils.DbUtils;

public class CloudStoreTable extends StoreTable implements CloudTable {

    private static final String cloudIdColumn = "cloud_id";
    private static final String CLOUD_ID_INDEX = "store_cloud_id_idx";

    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public String getCreateTableBodyScript() {
        return super.getCreateTableBodyScript() + ", cloud_id text ";
    }

    @Override
    public String getListIdsColumns() {
        // Does not call super.getListIdsColumns(), so any parent columns are dropped and a list
        // query yields only the table-qualified id and cloud_id.
        return StoreTable.getFullIdColumn() + "," + StoreTable.getTableName() + "." + getCloudIdColumn();
    }

    @Override
    public String getUpdateCloudIdSql(int storeId, String cloudId) {
        return "update " + StoreTable.getTableName() +
                " set " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'" +
                " where " + BaseTable.getIdColumn() + " = " + storeId;
    }

    @Override
    public String getIdColumnName() {
        return BaseTable.getIdColumn();
    }

    public static String getCloudIdColumn() {
        return cloudIdColumn;
    }

    public static String getCreateCloudIndexSql() {
        return DbUtils.createIndexSql(StoreTable.getTableName(), CLOUD_ID_INDEX, cloudIdColumn);
    }

    public static String getDropCloudIdIndexSql() {
        return DbUtils.dropIndexSql(CLOUD_ID_INDEX);
    }

    @Override
    public String getIdListSql() {
        return getIdsSql();
    }

    /**
     * Any row returned means the cloud id is already held by some store.
     */
    public static String getCheckDuplicateSql(String cloudId) {
        return "select " + BaseTable.getIdColumn() +
                " from " + StoreTable.getTableName() +
                " where " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'";
    }

    /**
     * Leaves out storeId itself, so checking store 3 against its own cloud id returns no rows,
     * while another store holding that id is found.
     */
    public static String getCheckDuplicateSql(int storeId, String cloudId) {
        return "select " + BaseTable.getIdColumn() +
                " from " + StoreTable.getTableName() +
                " where " + BaseTable.getIdColumn() + " <> " + storeId +
                " and " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'";
    }

    public static String getIdSql(String cloudId) {
        return  "Select " + BaseTable.getIdColumn() + " from " + StoreTable.getTableName() +
                " where " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'";
    }

    public static String getCloudIdSql(int storeId) {
        return "Select " + getCloudIdColumn() + " from " + StoreTable.getTableName() +
                " where " + BaseTable.getIdColumn() + " = " + storeId;
    }
}
