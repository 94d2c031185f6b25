/*
 * Builds SQL text around a cloud_id column added to the expenses table, which ties each local row
 * to an identifier from a cloud copy. The schema and index methods add and index the column. The
 * remaining methods produce selects and an update that map local integer ids to cloud ids and
 * back. Cloud ids enter the SQL as quoted literals passed through escapeLiteral, while integer ids
 * and id lists are concatenated as given.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.CloudTable;
import com.renvotec.app.utils.DbUtils;

public class CloudExpensesTable extends ExpensesTable implements CloudTable {

    private static final String cloudIdColumn = "cloud_id";
    private static final String CLOUD_ID_INDEX = "expense_cloud_id_idx";

    /**
     * Doubles each single quote so the value fits inside a SQL string literal, e.g. O'Neil becomes
     * O''Neil; null stays null, which the callers' concatenation then writes as the text null
     * inside the quotes.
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
        return DbUtils.createIndexSql(ExpensesTable.getTableName(), CLOUD_ID_INDEX, cloudIdColumn);
    }

    public static String getDropCloudIdIndexSql() {
        return DbUtils.dropIndexSql(CLOUD_ID_INDEX);
    }

    @Override
    public String getIdListSql() {
        return getIdsSql();
    }

    @Override
    public String getIdColumnName() {
        return BaseTable.getIdColumn();
    }

    public static String getCheckDuplicateSql(String cloudId) {
        return "select " + BaseTable.getIdColumn() +
                " from " + ExpensesTable.getTableName() +
                " where " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'";
    }

    /**
     * Excludes the row with the given id so a row is not reported as its own duplicate, e.g. 7 and
     * abc give "where <id column> <> 7 and cloud_id = 'abc'".
     */
    public static String getCheckDuplicateSql(int id, String cloudId) {
        return "select " + BaseTable.getIdColumn() +
                " from " + ExpensesTable.getTableName() +
                " where " + BaseTable.getIdColumn() + " <> " + id +
                " and " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'";
    }

    public static String getCloudIdSql(int expensesId) {
        return "Select " + getCloudIdColumn() +
                " from " + ExpensesTable.getTableName() +
                " where " + BaseTable.getIdColumn() + " = " + expensesId;
    }

    @Override
    public String getUpdateCloudIdSql(int expensesId, String cloudId) {
        return "update " + ExpensesTable.getTableName() +
                " set " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'" +
                " where " + BaseTable.getIdColumn() + " = " + expensesId;
    }

    public static String getIdSql(String cloudId) {
        return  "Select " + BaseTable.getIdColumn() + " from " + ExpensesTable.getTableName() +
                " where " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'";
    }

    /**
     * idsIn goes verbatim between the parentheses with no escaping, so it must already be a
     * comma-joined list such as 3,5,9.
     */
    public static String getCloudIdsSql(String idsIn) {
        return "Select " + getCloudIdColumn() + " from " + ExpensesTable.getTableName() +
                " where " + BaseTable.getIdColumn() + " in (" + idsIn + ")";
    }
}
