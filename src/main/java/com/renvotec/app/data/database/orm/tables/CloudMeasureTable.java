/*
 * Builds SQL text for a cloud_id column added to the measure table, linking local measure rows to
 * cloud identifiers. getCreateTableBodyScript appends the text column to the parent's schema, and
 * the index methods create and drop an index on it. getIdSql and getCloudIdSql translate one id in
 * each direction, while getUpdateCloudIdSql stores a new link.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.CloudTable;
import com.renvotec.app.utils.DbUtils;

public class CloudMeasureTable extends MeasureTable implements CloudTable {

    private static final String cloudIdColumn = "cloud_id";
    private static final String CLOUD_ID_INDEX = "measure_cloud_id_idx";

    /**
     * Doubles single quotes so a cloud id such as a'b becomes the literal 'a''b'; null is returned
     * unchanged.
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
        return DbUtils.createIndexSql(MeasureTable.getTableName(), CLOUD_ID_INDEX, cloudIdColumn);
    }

    public static String getDropCloudIdIndexSql() {
        return DbUtils.dropIndexSql(CLOUD_ID_INDEX);
    }

    @Override
    public String getIdListSql() {
        return getIdsSql();
    }

    @Override
    public String getUpdateCloudIdSql(int measureId, String cloudId) {
        return "update " + MeasureTable.getTableName() +
                " set " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'" +
                " where " + BaseTable.getIdColumn() + " = " + measureId;
    }

    @Override
    public String getIdColumnName() {
        return BaseTable.getIdColumn();
    }

    public static String getIdSql(String cloudId) {
        return "Select " + BaseTable.getIdColumn() + " from " + MeasureTable.getTableName() +
                " where " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'";
    }

    /**
     * Looks up by local id; measureId is concatenated as an integer, so no quoting is needed.
     */
    public static String getCloudIdSql(int measureId) {
        return "Select " + getCloudIdColumn() +
                " from " + MeasureTable.getTableName() +
                " where " + BaseTable.getIdColumn() + " = " + measureId;
    }
}
