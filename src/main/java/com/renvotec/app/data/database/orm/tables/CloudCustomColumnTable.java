/*
 * Adds a cloud_id text column and index to the custom column table. It builds SQL to translate
 * between local and cloud ids, to check whether a cloud id is already taken, and to write a cloud
 * id back to a row. Static builders cover the lookups, and the overridden instance methods fulfil
 * the CloudTable contract. Every cloud id goes through sqlString first.
 */
package com.renvotec.app.data.database.orm.tables;

import android.database.DatabaseUtils;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.CloudTable;
import com.renvotec.app.utils.DbUtils;

public class CloudCustomColumnTable extends CustomColumnTable implements CloudTable {
    private static final String cloudIdColumn = "cloud_id";
    private static final String CLOUD_ID_INDEX = "custom_column_cloud_id_idx";

    public static String getCloudIdColumn() {
        return cloudIdColumn;
    }

    @Override
    public String getIdColumnName() {
        return BaseTable.getIdColumn();
    }

    @Override
    public String getCreateTableBodyScript() {
        // The parent body must end without a comma for this append to form a valid column list.
        return super.getCreateTableBodyScript() + ", " + getCloudIdColumn() + " text ";
    }

    public static String getCreateCloudIndexSql() {
        return DbUtils.createIndexSql(getTableName(), CLOUD_ID_INDEX, getCloudIdColumn());
    }

    public static String getDropCloudIdIndexSql() {
        return DbUtils.dropIndexSql(CLOUD_ID_INDEX);
    }

    // Формирование sql для получения id по Id из облака
    public static String getIdSql(String cloudId) {
        // An empty result means the cloud id is not yet known locally.
        return "Select " + getIdColumn() + " from " +  getTableName() + " where " + getCloudIdColumn() + " = " + sqlString(cloudId);
    }

    // Формирование sql для получения Id из облака по id
    public static String getCloudIdSql(int Id) {
        return "Select " + getCloudIdColumn() + " from " +  getTableName() + " where " + getIdColumn() + " = " + Id;
    }


    // Формирование sql для проверки дубля по cloudId
    public static String getCheckDuplicateSql(String cloudId) {
        // A returned row means the cloud id is already in use. The two-argument overload below
        // leaves out the row being edited.
        return "select " + getIdColumn() + " from " + getTableName() + " where " + getCloudIdColumn() + " = " + sqlString(cloudId);
    }

    // Формирование sql для проверки дубля по cloudId
    public static String getCheckDuplicateSql(int Id, String cloudId) {
        // For Id 3 and cloudId "x" it matches rows other than 3 whose cloud_id is 'x', so a row is
        // never reported as its own duplicate.
        return "select " + getIdColumn() + " from " + getTableName() + " where " + getIdColumn() + " <> " + Id + " and " + getCloudIdColumn() + " = " + sqlString(cloudId);
    }

    // Update
    @Override
    public String getUpdateCloudIdSql(int customColumnId, String cloudId) {
        // Matches one row by local id and replaces whatever cloud id it held.
        return "update " + getTableName() + " set " + getCloudIdColumn() + " = " + sqlString(cloudId) + " where " +
                getIdColumn() + " = " + customColumnId;
    }


    @Override
    public String getIdListSql() {
        // Delegates to the inherited getIdsSql.
        return getIdsSql();
    }

    private static String sqlString(String value) {
        // A null value becomes the quoted text 'null' through String.valueOf, and embedded single
        // quotes are doubled.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
