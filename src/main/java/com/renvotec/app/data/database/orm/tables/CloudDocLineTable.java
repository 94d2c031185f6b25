/*
 * Extends the document line table with a cloud_id text column, a stock_diff real column defaulting
 * to 0, and a cloud_id index. For type-0 documents, stock_diff is added to the backup table's
 * store quantity to give a line's quantity, and it is also added to the id-list columns. The
 * remaining methods build the local/cloud id lookups and the updates for cloud id, stock
 * difference and modified time.
 */
package com.renvotec.app.data.database.orm.tables;

import android.database.DatabaseUtils;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.CloudTable;
import com.renvotec.app.utils.DbUtils;

public class CloudDocLineTable extends DocLineTable implements CloudTable {
    private static final String cloudIdColumn = "cloud_id";
    private static final String stockDiff = "stock_diff";
    private static final String CLOUD_ID_INDEX = "doc_line_cloud_id_idx";

    public static String getStockDiff() {
        return stockDiff;
    }

    public static String getCloudIdColumn() {
        return cloudIdColumn;
    }

    /**
     * The qualified name is needed where the backup table is part of the same query, as in the
     * cloud document quantity subquery.
     */
    public static String getFullStockDiff() {
        return getTableName() + "." + getStockDiff();
    }


    @Override
    public String getIdColumnName() {
        return BaseTable.getIdColumn();
    }

    @Override
    public String getCreateTableBodyScript() {
        // Both new columns follow the parent's body. Because stock_diff defaults to 0, the type-0
        // sum equals the backup store quantity until a difference is set.
        return super.getCreateTableBodyScript() +
                ", " + getCloudIdColumn() + " text " +
                ", " + getStockDiff() + " real default 0 ";
    }

    public static String getCreateCloudIndexSql() {
        return DbUtils.createIndexSql(getTableName(), CLOUD_ID_INDEX, getCloudIdColumn());
    }

    public static String getDropCloudIdIndexSql() {
        return DbUtils.dropIndexSql(CLOUD_ID_INDEX);
    }

    @Override
    public String getDocQuantityColumn(int docType) {
        StringBuilder sb = new StringBuilder();
        return docType == 0 ? sb.append(BackupTable.getFullQuantityStoreColumn()).append(" + ").
                append(getStockDiff()).toString() : getFullQuantityColumn();
    }

    @Override
    public String getListIdsColumns() {
        // Appends stock_diff and the table-qualified cloud_id to the parent's column list.
        return super.getListIdsColumns() + ", " + getStockDiff() + "," + getTableName() + "." + getCloudIdColumn();
    }

    // Формирование sql для получения id по Id из облака
    public static String getIdSql(String cloudId) {
        return "Select " + getIdColumn() + " from " +  getTableName() + " where " + getCloudIdColumn() + " = " + sqlString(cloudId);
    }

    // Формирование sql для получения Id из облака по id
    public static String getCloudIdSql(int Id) {
        return "Select " + getCloudIdColumn() + " from " +  getTableName() + " where " + getIdColumn() + " = " + Id;
    }

    // Update
    @Override
    public String getUpdateCloudIdSql(int docLineId, String cloudId) {
        return "update " + getTableName() + " set " + getCloudIdColumn() + " = " + sqlString(cloudId) + " where " +
                getIdColumn() + " = " + docLineId;
    }

    public static String getSetStockDiffSql(int docLineId, double value) {
        // The double is written in Java's text form, so value 2.5 gives "stock_diff = 2.5" on the
        // given line.
        return "Update " + getTableName() + " set " + getStockDiff() + " = " + value + " where " + getIdColumn() + " = " + docLineId;
    }

    public static String getUpdateModifiedTimeSql(int id, long time) {
        // The time is written as an integer literal, and the row is matched on the base id column.
        return "update " + getTableName() + " set " + getModifiedTimeColumn() + " = " + time + " where " + BaseTable.getIdColumn() + " = " + id;
    }

    @Override
    public String getIdListSql() {
        return getIdsSql();
    }

    private static String sqlString(String value) {
        // Null becomes 'null', and inner single quotes are doubled inside the surrounding quotes.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
