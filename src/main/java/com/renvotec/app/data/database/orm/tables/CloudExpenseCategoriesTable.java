/*
 * Adds a cloud_id text column and index to the expense category table and builds the local/cloud
 * id lookups and the cloud id update. It also replaces the default-category insert so that the row
 * carries a cloud id as well. Cloud ids and the category name are quoted and escaped by sqlString.
 */
package com.renvotec.app.data.database.orm.tables;

import android.database.DatabaseUtils;

import com.renvotec.app.R;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.CloudTable;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;

public class CloudExpenseCategoriesTable extends ExpenseCategoriesTable implements CloudTable {
    private static final String cloudIdColumn = "cloud_id";
    private static final String CLOUD_ID_INDEX = "expense_category_store_cloud_id_idx";

    public static String getCloudIdColumn() {
        return cloudIdColumn;
    }

    @Override
    public String getIdColumnName() {
        return BaseTable.getIdColumn();
    }

    @Override
    public String getCreateTableBodyScript() {
        // The parent body must end without a comma for the appended column to form a valid list.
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
        // An empty result means no local category carries that cloud id.
        return "Select " + getIdColumn() + " from " +  getTableName() + " where " + getCloudIdColumn() + " = " + sqlString(cloudId);
    }

    // Формирование sql для получения Id из облака по id
    public static String getCloudIdSql(int Id) {
        return "Select " + getCloudIdColumn() + " from " +  getTableName() + " where " + getIdColumn() + " = " + Id;
    }

    // Update
    @Override
    public String getUpdateCloudIdSql(int id, String cloudId) {
        // Matches one category by local id and replaces its cloud id.
        return "update " + getTableName() + " set " + getCloudIdColumn() + " = " + sqlString(cloudId) + " where " +
                getIdColumn() + " = " + id;
    }

    @Override
    public String getIdListSql() {
        // Delegates to the inherited getIdsSql.
        return getIdsSql();
    }

    @Override
    public String getCreateDefaultCategorySql() {
        StringBuilder sql = new StringBuilder();
        sql.append("Insert into ").append(getTableName()).append(" ( ");
        sql.append(getIdColumn()).append(", ").append(getCloudIdColumn()).append(", ");
        sql.append(getCategoryNameColumn()).append(" ) VALUES ( -3, ").append(sqlString(CloudDbHelper.getCloudId()));
        sql.append(",  ").append(sqlString(ResUtils.getString(R.string.empty))).append(" );");

        return sql.toString();
    }

    private static String sqlString(String value) {
        // String.valueOf maps null to 'null', and sqlEscapeString quotes the value and doubles any
        // inner single quote.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
