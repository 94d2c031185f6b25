/*
 * Builds SQL text for a cloud_id column added to the group table, which links local group rows to
 * cloud identifiers. Besides schema, index and update statements, it produces selects that map
 * single ids and comma-joined id lists between local and cloud values. It also builds duplicate
 * checks on cloud id, plus a select and a reset of the image column. Quoted cloud ids pass through
 * escapeLiteral, which doubles single quotes; integer ids and id lists are concatenated as given.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.CloudTable;
import com.renvotec.app.utils.DbUtils;

public class CloudGroupTable extends GroupTable implements CloudTable {

    private static final String cloudIdColumn = "cloud_id";
    private static final String CLOUD_ID_INDEX = "group_cloud_id_idx";

    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public String getCreateTableBodyScript() {
        return super.getCreateTableBodyScript() + ", cloud_id text ";
    }

    @Override
    public String getUpdateCloudIdSql(int groupId, String guid) {
        return "update " + GroupTable.getTableName() +
                " set " + getCloudIdColumn() + " = '" + escapeLiteral(guid) + "'" +
                " where " + BaseTable.getIdColumn() + " = " + groupId;
    }

    @Override
    public String getIdColumnName() {
        return BaseTable.getIdColumn();
    }

    public static String getCloudIdColumn() {
        return cloudIdColumn;
    }

    public static String getCreateCloudIndexSql() {
        return DbUtils.createIndexSql(GroupTable.getTableName(), CLOUD_ID_INDEX, cloudIdColumn);
    }

    public static String getDropCloudIdIndexSql() {
        return DbUtils.dropIndexSql(CLOUD_ID_INDEX);
    }

    /**
     * A fixed literal qualified name: unlike the other methods it is not built from
     * GroupTable.getTableName() or cloudIdColumn, so renaming either leaves it unchanged.
     */
    public static String getFullCloudId() {
        return "tovar_groups.cloud_id";
    }

    @Override
    public String getIdListSql() {
        return getIdsSql();
    }

    public static String getIdSql(String guid) {
        return  "Select " + BaseTable.getIdColumn() + " from " + GroupTable.getTableName() +
                " where " + getCloudIdColumn() + " = '" + escapeLiteral(guid) + "'";
    }

    public static String getCheckDuplicateSql(String cloudId) {
        return "select " + BaseTable.getIdColumn() +
                " from " + GroupTable.getTableName() +
                " where " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'";
    }

    public static String getCloudIdSql(int groupId) {
        return "Select " + getFullCloudId() +
                " from " + GroupTable.getTableName() +
                " where " + GroupTable.getFullIdColumn() + " = " + groupId;
    }

    /**
     * Unlike getCloudIdsSql, this matches idsIn against the cloud_id column and returns local ids;
     * the list is inserted verbatim, with no escaping.
     */
    public static String getIdsSql(String idsIn) {
        return "select " + BaseTable.getIdColumn() +
                " from " + GroupTable.getTableName() +
                " where " + getCloudIdColumn() + " in (" + idsIn + ")";
    }

    public static String getCloudIdsSql(String idsIn) {
        return "select " + getCloudIdColumn() +
                " from " + GroupTable.getTableName() +
                " where " + BaseTable.getIdColumn() + " in (" + idsIn + ")";
    }

    /**
     * Selects image, id and cloud id only for rows whose image is neither null nor an empty
     * string.
     */
    public static String getImagesSql() {
        return "select " + GroupTable.getImageColumn() +
                "," + BaseTable.getIdColumn() +
                "," + getCloudIdColumn() +
                " from " + GroupTable.getTableName() +
                " where " + GroupTable.getImageColumn() + " is not null and " +
                GroupTable.getImageColumn() + " <> ''";
    }

    /**
     * Has no where clause, so it sets the image column to null in every group row.
     */
    public static String getClearImagesSql() {
        return "update " + GroupTable.getTableName() +
                " set " + GroupTable.getImageColumn() + " = null";
    }

    /**
     * Skips the row with the given id, so checking group 4 with cloud id x only finds other rows
     * that hold x.
     */
    public static String getCheckDuplicateSql(int groupId, String cloudId) {
        return "select " + BaseTable.getIdColumn() +
                " from " + GroupTable.getTableName() +
                " where " + BaseTable.getIdColumn() + " <> " + groupId +
                " and " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'";
    }
}
