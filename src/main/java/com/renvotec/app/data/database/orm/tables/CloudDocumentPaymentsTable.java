/*
 * Adds a cloud_id text column and index to the document payments table. It builds SQL that
 * converts between local ids and cloud ids and writes a cloud id onto a payment row. Cloud ids are
 * quoted and escaped by sqlString.
 */
package com.renvotec.app.data.database.orm.tables;

import android.database.DatabaseUtils;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.CloudTable;
import com.renvotec.app.utils.DbUtils;

public class CloudDocumentPaymentsTable extends DocumentPaymentsTable implements CloudTable {
    private static final String cloudIdColumn = "cloud_id";
    private static final String CLOUD_ID_INDEX = "doc_payments_cloud_id_idx";


    public static String getCloudIdColumn() {
        return cloudIdColumn;
    }

    @Override
    public String getIdColumnName() {
        return BaseTable.getIdColumn();
    }

    @Override
    public String getCreateTableBodyScript() {
        // The parent body is extended by ", cloud_id text", so it must end without a trailing
        // comma.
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
        // No row returned means the cloud id has no local payment yet.
        return "Select " + getIdColumn() + " from " +  getTableName() + " where " + getCloudIdColumn() + " = " + sqlString(cloudId);
    }

    // Формирование sql для получения Id из облака по id
    public static String getCloudIdSql(int Id) {
        return "Select " + getCloudIdColumn() + " from " +  getTableName() + " where " + getIdColumn() + " = " + Id;
    }

    // Update
    @Override
    public String getUpdateCloudIdSql(int id, String cloudId) {
        // Matches one payment by local id and replaces its cloud id.
        return "update " + getTableName() + " set " + getCloudIdColumn() + " = " + sqlString(cloudId) + " where " +
                getIdColumn() + " = " + id;
    }

    @Override
    public String getIdListSql() {
        // Delegates to the inherited getIdsSql.
        return getIdsSql();
    }

    private static String sqlString(String value) {
        // Null becomes the literal 'null', and inner single quotes are doubled.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
